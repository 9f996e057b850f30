package unnamed;

import androidx.work.Data;
import androidx.work.ListenableWorker;

public abstract class ProviderFactory {
  /**
   * Each call returns a new success result seeded with Data.EMPTY.
   */
  public static ListenableWorker.Result.Success create() {
    return new ListenableWorker.Result.Success(Data.EMPTY);
  }
}
