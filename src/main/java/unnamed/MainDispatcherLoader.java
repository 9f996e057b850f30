package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader  {
    public static final HandlerDispatcher mainDispatcher;
    
    static
    {
        int debugValue = DebugFlags.value;
        Object next2 = null;
        String fastService = null;
        try { 
            fastService = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch(SecurityException e) {
        }
        if (fastService != null) {
            Boolean.parseBoolean(fastService);
        }
        Iterator iterator;
        try {
        	iterator = Arrays.asList(new AndroidMainFactory[]{new AndroidMainFactory()}).iterator();
        } catch (Throwable th2) {
            throw new ServiceConfigurationError(
                    th2.getMessage(), th2);
        }
		Iterator it3 = SequenceUtils.toList(SequenceUtils.asSequence(iterator)).iterator();
		if (it3.hasNext()) {
		    next2 = it3.next();
		    if (it3.hasNext()) {
		        ((AndroidMainFactory) next2).getClass();
		        do {
		            ((AndroidMainFactory) it3.next()).getClass();
		        } while (it3.hasNext());
		    }
		}

        HandlerDispatcher dispatcher = null;
        if((AndroidMainFactory) next2 != null) {
           final Looper mainLooper = Looper.getMainLooper();
           if (mainLooper != null) {
               dispatcher = new HandlerDispatcher(Handlers.forLooper(mainLooper), false);
           } else {
               MultiHandler.throwIllegalState("The main looper is not available");
           }
        } else {
        	MultiHandler.throwIllegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
