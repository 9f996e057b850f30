/*
 * Marks each new SurfaceTexture frame by setting the owner's frameAvailable to true; nothing here
 * ever clears it.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
  public final FrameHandler owner;

  public FrameListener(FrameHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    owner.frameAvailable.set(true);
  }
}
