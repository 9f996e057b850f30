package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import java.util.List;

/**
 * Looks up the unfinished work spec ids by name and cancels each one through WorkStopper. Kind 0
 * looks the name up as a unique work name, and any other kind as a tag.
 */
public final class CancelWorkTask implements Runnable {
    public final byte kind;
    public final WorkManagerImpl processor;
    public final String name;
    public final WorkDatabase database;

    public CancelWorkTask(WorkDatabase database,
                          String name,
                          WorkManagerImpl processor,
                          byte kind) {

        this.kind = kind;

        this.database = database;
        this.name = name;
        this.processor = processor;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0: {
                WorkSpecDao dao = database.workSpecDao();

                // Ids are cancelled one at a time in query order. An empty result cancels nothing.
                for (String workSpecId : dao.getUnfinishedWorkWithName(name)) {
                    WorkStopper.cancel(processor, workSpecId);
                }

                break;
            }
            default: {
                WorkSpecDao dao = database.workSpecDao();

                for (String workSpecId : dao.getUnfinishedWorkWithTag(name)) {
                    WorkStopper.cancel(processor, workSpecId);
                }

                break;
            }
        }
    }

}
