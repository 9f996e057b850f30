/*
 * Opens an asset from an AssetManager for a Glide data callback. It opens the asset as an
 * AssetFileDescriptor when assetType is 0 and as an InputStream for any other value, and getType
 * reports the same class choice. loadData keeps the opened object in data and hands it to the
 * callback. execute later closes whatever loadData stored and ignores any IOException, so it only
 * has an effect after a successful load.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataFetcher implements CallHandle {
  public final byte assetType;
  public final String assetPath;
  public final AssetManager assetManager;
  /**
   * Stays null until loadData succeeds; execute returns immediately while it is null.
   */
  public Object data;

  public AssetDataFetcher(AssetManager assetManager, String assetPath, byte assetType) {
    this.assetType = assetType;
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public final Class getType() {
    return (switch (this.assetType) {
      case 0 -> {
        yield AssetFileDescriptor.class;
      }
      default -> {
        yield InputStream.class;
      }
    });
  }

  @Override
  public final void execute() {
    Object data = this.data;
    if (data == null) {
      return;
    }
    try {
      switch (this.assetType) {
        case 0 -> {
          ((AssetFileDescriptor) data).close();
        }
        default -> {
          ((InputStream) data).close();
        }
      }
      ;
    } catch (IOException iOException) {}
  }

  @Override
  public final void loadData(
      Priority2 priority2,
      DataFetcher.DataCallback callback) {
    try {
      Object object2;
      switch (this.assetType) {
        default: {
          object2 = this.assetManager.open(this.assetPath);
          break;
        }
        case 0: {
          object2 = this.assetManager.openFd(this.assetPath);
        }
      }
      ;
      this.data = object2;
      callback.onDataReady(object2);
      return;
    } catch (IOException iOException) {
      // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is on for this tag,
      // but the callback is told either way.
      if (Log.isLoggable("AssetPathFetcher", 3)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", iOException);
      }
      callback.onLoadFailed(iOException);
    }
  }

  @Override
  public final void cancel() {}

  @Override
  public final DataSource getResponse() {
    return DataSource.LOCAL;
  }
}
