/*
 * Fills numbered #n placeholders in display strings and offers several HTML-wrapped forms of the
 * result. Every formatting call first passes its template through prepareParameters, which records
 * it in the shared PROPERTIES under a key built from its text. saveOut writes that collection to
 * languages/lang.properties, so it holds only templates formatted before it runs.
 */
package ha.lang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class L {
    
    private static final L LING = new L();
    
    private static String bundleName;
    
    public static void configure(String bundle) {
        bundleName = bundle;
    }

    /**
     * Prints "<html>This One is it</html>", then shows a trailing comma being dropped with
     * deleteCharAt.
     */
    public static void main(String[] args) {
        configure("ha/lang/UIAlerts");
        System.out.println(L.say("<html>This #1 is it</html>", "One"));

        StringBuilder buf = new StringBuilder();
        buf.append("010393939393,");
        System.out.println(buf);
        buf.deleteCharAt(buf.length() - 1);
        System.out.println(buf);
    }

    public static String say(String parameterizedStr) {
        // Supplies one empty value, so each #1 becomes "...", for example "Saved #1" gives "Saved
        // ...".
        return say(parameterizedStr, "");
    }

    // Replaces the placeholders #1, #2, ... with the given values in order; missing or empty values become "..."
    public static String say(String parameterizedStr, Object... variable) {
        parameterizedStr = prepareParameters(parameterizedStr);
        char check = '#';
        // With no values the loop does not run and the template comes back unchanged, though it is
        // still recorded.
        for (int i = variable.length - 1; i >= 0; --i) {
            Object string = variable[i];
            if (string == null || string.toString().isEmpty()) {
                string = "...";
            }
            // For i = 0 this builds "#1"; String.replace then swaps every occurrence, not just the
            // first.
            String replace = check + "" + (i + 1);
            // Placeholders are replaced from the highest index down, so #10 is handled
            // before #1 could match its first two characters.
            parameterizedStr = parameterizedStr.replace(replace, string.toString());
        }
        return parameterizedStr;
    }

    public static String say(String parameterizedStr, String... variable) {
        // The cast makes the call pick the Object... overload; without it, String... is the more
        // specific match and this method would call itself without end.
        return say(parameterizedStr, (Object[]) variable);
    }
      
    
     /**
      * Shared by all calls; two templates that reduce to the same key keep only the last one seen.
      */
     private static final Properties PROPERTIES = new Properties();
    
    public static void saveOut() {
        try {
            File outFile  = new File("languages/lang.properties");
            // Creates the languages directory relative to the working directory if it does not
            // exist yet.
            outFile.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(outFile)) {
                // Overwrites the file. If it cannot be written, the failure is printed; the exit
                // that calls this still goes on.
                PROPERTIES.store(out, "Store harmony strings");
            }
        }
        catch (IOException e) {            
            e.printStackTrace();
        }
    }
    
    // Records every string seen under a key derived from its text, so the collection can be saved with saveOut()
    private static String prepareParameters(String parameterizedStr) {                   
        // For example "<html>This #1 is it</html>" loses its punctuation, gets dots for spaces and
        // becomes "htmlthis.1.is.ithtml". A null template throws here.
        String newKey = parameterizedStr.replaceAll("\\p{Punct}","").replaceAll("\\p{Space}", ".").replaceAll("\\$", "").toLowerCase();
        PROPERTIES.put(newKey, parameterizedStr);
        return parameterizedStr;
    }
    
    /**
     * Splices webObject's text in place of the first occurrence of activity; if activity is
     * absent, indexOf gives -1 and substring throws.
     */
    private String replaceActivityBinding(String read, String activity, Object webObject) {
        String b4issue = read.substring(0, read.indexOf(activity));
        int startAfterIssueIndex = read.indexOf(activity) + activity.length();
        String afterIssue = read.substring(startAfterIssueIndex);
        return b4issue + webObject + afterIssue;
    }
    
    public static String sayInHTML(String parameterizedStr, Object... variable) {
        parameterizedStr = say(parameterizedStr, variable);
        return "<html><p style=\"padding-left:5px;\">" + parameterizedStr + "</p></html>";
    }

    public static String sayInWrapHTML(String parameterizedStr, Object... variable) {
        parameterizedStr = say(parameterizedStr, variable);
        // Leaves out the outer html tags so the paragraph can sit inside a larger HTML string.
        return "<p style=\"padding-left:5px;\">" + parameterizedStr + "</p>";
    }
    
    public static String sayInPlainHTML(String parameterizedStr, Object... variable) {
        parameterizedStr = say(parameterizedStr, variable);
        return "<html><p>" + parameterizedStr + "</p></html>";
    }
    
    public static String sayInPlainHTMLs(String parameterizedStr, Object... variable) {
        parameterizedStr = say(parameterizedStr, variable);
        // Gives the same output as sayInPlainHTML.
        return "<html><p>" + parameterizedStr + "</p></html>";
    }

    public static String sayInSimpleHTML(String parameterizedStr, Object... variable) {
        parameterizedStr = say(parameterizedStr, variable);
        return "<html>" + parameterizedStr + "</html>";
    }   
}
