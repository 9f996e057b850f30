package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;

/**
 * Looks up work spec ids by name and cancels each one through WorkStopper. Kind 0 uses query
 * variant 14, and any other kind uses 16.
 */
public final class CancelWorkTask implements Runnable {
    public final byte kind;
    public final WorkProcessor processor;
    public final String name;
    public final WorkDatabase database;

    public CancelWorkTask(WorkDatabase database,
                          String name,
                          WorkProcessor processor,
                          byte kind) {

        this.kind = kind;

        this.database = database;
        this.name = name;
        this.processor = processor;
    }

    @Override
    public void run() {

        WorkDatabase database = this.database;
        String name = this.name;
        WorkProcessor processor = this.processor;
        switch (kind) {
            case 0: {
                lk5 dao = database.w();

                // Ids are cancelled one at a time in query order. An empty result cancels nothing.
                for (String workSpecId : (List<String>) QueryRunner.execute(dao.database, true, false,
                        new NameQuery(name, (byte) 14))) {
                    WorkStopper.cancel(processor, workSpecId);
                }

                break;
            }
            default: {
                lk5 dao = database.w();

                for (String workSpecId : (List<String>) QueryRunner.execute(dao.database, true, false,
                        new NameQuery(name, (byte) 16))) {
                    WorkStopper.cancel(processor, workSpecId);
                }

                break;
            }
        }
    }

}
