package pl.zalbeno.musicplayer.diagnostic;

public class Debug {

    /**
     * The log tag of a class: its simple name.
     */
    public static String getClassTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
