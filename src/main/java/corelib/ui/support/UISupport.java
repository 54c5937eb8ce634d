/*
 * Lazily creates a single shared instance whose constructor sets the static MATCH_PARENT to the
 * layout constant that suits the device's API level. Until getInstance is first called,
 * MATCH_PARENT keeps Java's default of 0.
 */
package corelib.ui.support;

public class UISupport
{
    public static int MATCH_PARENT;
    
    private static UISupport instance_ = null;
    
    public static UISupport getInstance()
    {
        if(instance_==null)
        {
            instance_ = new UISupport();
        }
        
        return instance_;
    }
    
    private UISupport()
    {
        if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.ECLAIR_MR1)
        {
            MATCH_PARENT	= android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else
        {
            MATCH_PARENT	= android.view.ViewGroup.LayoutParams.FILL_PARENT;
        }
    }
    
}
