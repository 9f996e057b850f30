/*
 * Source exposing a Flow of data and a suspending resolve taking a two-argument function.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataProvider
{
    Flow getData();
    
    Object resolve(Function2 p0, Continuation p1);
}
