package dormerix.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The game's texts in every language, read from a plain UTF-8 file: the first line holds the
 * number of languages, each further line a key, a TAB, then that key's text in each language
 * separated by TABs (languages in order: English, German, Spanish, Italian, French, Portuguese,
 * Brazilian Portuguese). A '+' inside a text is a line break.
 */
public final class TextBundle {
    /** Language that the last load was asked for. */
    public static int currentLanguage = -1;

    private int languageCount;
    /** Key -> String[languageCount]. */
    private Hashtable texts = new Hashtable();

    private TextBundle() {
    }

    /**
     * Reads the bundle at path and makes language the current one. A bundle that cannot be read
     * holds no texts.
     */
    public static TextBundle load(String path, int language) {
        TextBundle bundle = new TextBundle();
        // The language is recorded before the read, so it changes even when the bundle cannot be
        // read.
        currentLanguage = language;
        try {
            InputStream in = TextBundle.class.getResourceAsStream(path);
            if (in == null) {
                return bundle;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // The whole file is gathered before decoding, so a UTF-8 character split across two
            // 1024-byte reads still decodes intact.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            bundle.parse(new String(bytes.toByteArray(), "UTF-8"));
        } catch (IOException e) {
        }
        // A read that fails part way leaves the bundle empty, because parsing only starts after
        // the whole file is read.
        return bundle;
    }

    private void parse(String data) {
        int pos = 0;
        boolean first = true;
        while (pos < data.length()) {
            int end = data.indexOf('\n', pos);
            if (end < 0) {
                end = data.length();
            }
            String line = data.substring(pos, end);
            pos = end + 1;
            // Dropping a trailing '\r' lets files with CRLF line ends parse like LF ones.
            if (line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
                line = line.substring(0, line.length() - 1);
            }
            if (line.length() == 0) {
                continue;
            }
            // The first non-empty line is always the language count, so languageCount is set
            // before any key line is split.
            if (first) {
                languageCount = Integer.parseInt(line.trim());
                first = false;
                continue;
            }
            int tab = line.indexOf('\t');
            if (tab < 0) {
                continue;
            }
            String key = line.substring(0, tab);
            // A line with fewer texts than languages leaves the rest null, and getText falls back
            // to the key for those. Extra texts are ignored.
            String[] values = new String[languageCount];
            int start = tab + 1;
            // Using <= means a line ending in a TAB still yields an empty last text; "k\ta\t" with
            // two languages gives {"a", ""}.
            for (int i = 0; i < languageCount && start <= line.length(); i++) {
                int next = line.indexOf('\t', start);
                if (next < 0) {
                    next = line.length();
                }
                values[i] = line.substring(start, next);
                start = next + 1;
            }
            // A key that appears twice keeps the later line.
            texts.put(key, values);
        }
    }

    /**
     * The text of key in language; a language out of range reads language 0, and a key without a
     * text gives the key itself.
     */
    public String getText(int language, String key) {
        // An unread bundle has languageCount 0, so every language maps to 0. Its table is empty,
        // so the key comes back.
        if (language < 0 || language >= languageCount) {
            language = 0;
        }
        String[] values = (String[]) texts.get(key);
        if (values == null || values.length == 0 || values[language] == null) {
            return key;
        }
        return values[language];
    }

    public int getLanguageCount() {
        return languageCount;
    }
}
