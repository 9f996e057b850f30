/*
 * Contract for building an Intent step by step from data, extras and flags.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public interface IntentConfigurer {
	Intent build();
	void setData(Uri uri);
	void setExtras(Bundle bundle);
	void setFlags(int flags);
}
