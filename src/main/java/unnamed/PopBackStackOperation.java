/*
 * Pending back-stack pop that, when run, asks a FragmentManager to generate pop records by name,
 * id and inclusive flag.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class PopBackStackOperation implements OpGenerator {
	
    public final FragmentManager backStackRecord;
    public final String name;
    public final int id;
    public final boolean inclusive;
    public PopBackStackOperation(FragmentManager backStackRecord, String name, int id, int inclusive) {
        this.backStackRecord = backStackRecord;
        this.name = name;
        this.id = id;
        // Any non-zero int means inclusive, and it is turned back into 1 or 0 when delegating.
        this.inclusive = inclusive != 0 ? true : false;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
        FragmentManager backStackRecord = this.backStackRecord;
        Fragment firstOut = backStackRecord.z;
        // When the id is negative and no name is given, and the manager's field z is set and its
        // child manager's T(-1, 0) returns true, this returns false without asking this manager to
        // pop.
        if (firstOut != null && this.id < 0 && name == null && firstOut.getChildFragmentManager().T(-1, 0)) {
    		return false;
    	}

        return backStackRecord.popBackStackState(
			records,
			isRecordPop,
			name,
			id,
			inclusive ? 1 : 0
		);
    }
}
