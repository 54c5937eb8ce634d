package pl.elsatec.newradio.fragments.discover;

/**
 * Used to check which type of content to search
 */
public class SearchType {

    /**
     * Podcasts only
     */
    public static final int PODCAST = 0;
    /**
     * Radio stations only
     */
    public static final int RADIOS = 1;
}
