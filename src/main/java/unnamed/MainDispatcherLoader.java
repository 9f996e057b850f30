/*
 * Builds the coroutine Main dispatcher, bound to Android's main looper, once when the class loads.
 * The static block reads the fast-service-loader system property, lists the available dispatcher
 * factories and, if one exists, wraps the main looper's handler in a HandlerContext. When there is
 * no factory or no main looper, it calls Errors.illegalState with an explanatory message instead
 * of building the dispatcher.
 */
package unnamed;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader  {
    public static final HandlerDispatcher mainDispatcher;
    
    static
    {
        Object next2 = null;
        String fastService = null;
        try { 
            // Reading a system property can throw SecurityException under a restrictive security
            // manager. The exception is swallowed, so the property counts as absent.
            fastService = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch(SecurityException e) {
        }
        if (fastService != null) {
            Boolean.parseBoolean(fastService);
        }
        Iterator iterator;
        try {
        	// Failures while building the factory list are rethrown as ServiceConfigurationError,
        	// the same type ServiceLoader uses.
        	iterator = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th2) {
            throw new ServiceConfigurationError(
                    th2.getMessage(), th2);
        }
		// The first factory becomes next2. Any further factories are walked but not chosen, so
		// when there are several, the first in list order wins.
		Iterator it3 = SequencesKt.toList(SequencesKt.asSequence(iterator)).iterator();
		if (it3.hasNext()) {
		    next2 = it3.next();
		    if (it3.hasNext()) {
		        ((AndroidDispatcherFactory) next2).getClass();
		        do {
		            ((AndroidDispatcherFactory) it3.next()).getClass();
		        } while (it3.hasNext());
		    }
		}

        HandlerDispatcher dispatcher = null;
        if((AndroidDispatcherFactory) next2 != null) {
           final Looper mainLooper = Looper.getMainLooper();
           if (mainLooper != null) {
               // The true argument asks for an asynchronous handler on the main looper. A null
               // second argument leaves the context without a name.
               dispatcher = new HandlerContext(HandlerDispatcherKt.asHandler(mainLooper, true), null);
           } else {
               Errors.illegalState("The main looper is not available");
           }
        } else {
        	Errors.illegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
