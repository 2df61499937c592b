// Stand-in for androidx.profileinstaller's ProfileInstallReceiver: no ART here to take a profile; skip-file requests and a missing profile are reported.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.VariantHolder;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VariantHolder result = new VariantHolder(this, (byte) 0);
        File skipFile = new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        if ("androidx.profileinstaller.action.SKIP_FILE".equals(intent.getAction())) {
            if ("WRITE_SKIP_FILE".equals(intent.getStringExtra("EXTRA_SKIP_FILE_OPERATION"))) {
                try (FileOutputStream out = new FileOutputStream(skipFile)) {
                    // This stub writes the current time as text; androidx writes the package's
                    // last update time.
                    out.write(Long.toString(System.currentTimeMillis()).getBytes());
                    result.onInstallResult(10, null);
                } catch (IOException failure) {
                    result.onInstallResult(7, failure);
                }
            } else if ("DELETE_SKIP_FILE".equals(intent.getStringExtra("EXTRA_SKIP_FILE_OPERATION"))) {
                skipFile.delete();
                result.onInstallResult(11, null);
            }
        } else if ("androidx.profileinstaller.action.INSTALL_PROFILE".equals(intent.getAction())) {
            try (InputStream profile = context.getAssets().open("dexopt/baseline.prof")) {
                result.onInstallResult(3, null);
            } catch (IOException failure) {
                result.onInstallResult(6, failure);
            }
        }
    }
}
