/*
 * Builds a query fragment from several strings. Each non-null argument is wrapped in double
 * quotes, the pieces are joined by single spaces, and the joined text is then escaped entry by
 * entry through MAP_OF_CODE.
 */
package pl.elsatec.newradio.externalplayer.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandsRefactor {

    /**
     * Insertion order matters. "%" is escaped first so the "%" of later escapes is not encoded
     * again, and "+" comes before " " so spaces turned into "+" stay "+".
     */
    static final Map<String, String> MAP_OF_CODE = new LinkedHashMap<>();
    static {
        MAP_OF_CODE.put("%", "%25");
        MAP_OF_CODE.put("+", "%2B");
        MAP_OF_CODE.put("\"", "%22");
        MAP_OF_CODE.put(" ", "+");
        MAP_OF_CODE.put(";", "%3B");
        MAP_OF_CODE.put("&", "%26");
        MAP_OF_CODE.put("@", "%40");
        MAP_OF_CODE.put("?", "%3F");
        MAP_OF_CODE.put("'", "%27");
    }

    public static String connectAndRemoveSpecialSymbols(String... data){
        StringBuilder textBuild = new StringBuilder();
        for(int i=0;i<data.length;i++) {
            if(data[i]!=null) {
                textBuild.append("\"").append(data[i]).append("\"");
                textBuild.append(" ");
            }
        }
        String qeryText = textBuild.toString();
        if(qeryText.length()>0)
            qeryText = qeryText.substring(0, qeryText.length() - 1);
        // Example: ("a b", null, "c") gives "a b" "c", which becomes %22a+b%22+%22c%22; empty or
        // all-null input returns "".
        for (Map.Entry<String, String> entry : MAP_OF_CODE.entrySet()) {
            qeryText = qeryText.replace(entry.getKey(), entry.getValue());
        }
        return qeryText;
    }

}
