// Stand-in for androidx.core's FileProvider: content URIs for files under the files-path roots named in
// the provider's android.support.FILE_PROVIDER_PATHS meta-data, served read-only.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /** The provider's files-path roots by name, in the order of its paths meta-data. */
    private static Map<String, File> roots(Context context, String authority) throws IOException {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("No provider is registered for " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) {
            throw new IllegalArgumentException("The provider " + authority + " names no " + META_DATA_FILE_PROVIDER_PATHS);
        }
        Map<String, File> roots = new LinkedHashMap<>();
        try (in) {
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                // Only files-path tags become roots; androidx also reads cache-path, external-path
                // and its other root tags.
                if (type == XmlPullParser.START_TAG && "files-path".equals(in.getName())) {
                    String path = in.getAttributeValue(null, "path");
                    roots.put(in.getAttributeValue(null, "name"),
                            new File(context.getFilesDir(), path != null ? path : "").getCanonicalFile());
                }
            }
        } catch (XmlPullParserException e) {
            throw new IllegalArgumentException("Unreadable " + META_DATA_FILE_PROVIDER_PATHS + " of " + authority, e);
        }
        return roots;
    }

    public static Uri getUriForFile(Context context, String authority, File file) throws IOException {
        String path = file.getCanonicalPath();
        // The first matching root in meta-data order wins; androidx picks the root with the
        // longest matching path.
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath() + File.separator;
            if (path.startsWith(rootPath)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root.getKey()) + '/' + Uri.encode(path.substring(rootPath.length()), "/")).build();
            }
        }
        throw new IllegalArgumentException("No root of " + authority + " holds " + path);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        File root;
        try {
            root = split < 0 ? null : roots(getContext(), uri.getAuthority()).get(Uri.decode(path.substring(1, split)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't read the roots of " + uri.getAuthority(), e);
        }
        if (root == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode is ignored and every file opens read-only; androidx opens the file in the mode
        // asked for.
        return ParcelFileDescriptor.open(new File(root, Uri.decode(path.substring(split + 1))), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // A fixed APK type for every URI; androidx derives the type from the file's extension.
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // androidx returns a cursor of display name and size; this stub gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("This provider only serves files");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("This provider only serves files");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("This provider only serves files");
    }
}
