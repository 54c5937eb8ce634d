package corelib.player;

import corelib.core.CoreObject;

import java.util.Map;

/**
 * MetadataFactory: this class delegates to the configured
 * {@link MetadataFormatter} the creation of a map of metadata values of a
 * given object
 * 
 */
public class MetadataFactory implements MetadataFormatter
{
    private static MetadataFactory instance_ = null;
    private MetadataFormatter formatter_ = null;

    private MetadataFactory()
    {
    }

    public static MetadataFactory getInstance()
    {
	if ( instance_ == null )
	    instance_ = new MetadataFactory();

	return instance_;
    }

    /**
     * Must be called before format, which requires a non-null formatter. Calling it again replaces
     * the formatter.
     */
    public void init( MetadataFormatter formatter )
    {
	formatter_ = formatter;
    }

    @Override
    public Map< String, String > format( Object live )
    {
	CoreObject.mustNotBeNull( formatter_ );
	CoreObject.mustNotBeNull( live );

	return formatter_.format( live );
    }

}
