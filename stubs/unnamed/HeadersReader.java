// Stand-in for okhttp's HeadersReader: reads "name: value" lines up to the blank line that ends them.
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;

public final class HeadersReader {
    public final BufferedSource source;

    public HeadersReader(BufferedSource source) {
        this.source = source;
    }

    public HeaderList readHeaders() throws EOFException {
        ArrayList<String> namesAndValues = new ArrayList<>();
        for (String line = source.readUtf8LineStrict(); !line.isEmpty(); line = source.readUtf8LineStrict()) {
            int colon = line.indexOf(':');
            namesAndValues.add(line.substring(0, colon).trim());
            namesAndValues.add(line.substring(colon + 1).trim());
        }
        return new HeaderList(namesAndValues.toArray(new String[0]));
    }
}
