/*
 * Binds and unbinds the device printer service by package and action, through one shared manager
 * created on first use. Callers pass an InnerPrinterCallback, which receives the connected
 * IPrinterService asynchronously after a successful bindService.
 */
package za.co.melsania.genesissystems.control.printers.ap80;

import android.content.Context;
import android.content.Intent;

public class InnerPrinterManager {

    /**
     * 打开设备打印服务的包名
     */
    public static final String PRINTER_PACKAGE = "za.co.melsania.genesissystems.control.printers.printerservice";

    /**
     * 静态内部类
     */
    public static class SingletonContainer {
        /**
         * Holder idiom: the JVM creates the instance when SingletonContainer is first loaded,
         * which happens on the first getInstance call, without extra locking.
         */
        private static final InnerPrinterManager instance = new InnerPrinterManager();

        private SingletonContainer() {
        }

        public static InnerPrinterManager get() {
            return instance;
        }
    }

    /**
     * 获取单例对象
     * @return InnerPrinterManager
     */
    public static InnerPrinterManager getInstance() {
        return SingletonContainer.get();
    }

    /**
     * 私有构造
     * 避免外界创建
     */
    private InnerPrinterManager() {
    }

    /**
     * 获取设备打印服务的引用
     * @param context 上下文
     * @param serviceCallback 回调（需实现）
     * @throws InnerPrinterException 自定义异常
     * @return true 绑定已发起，false 绑定存在问题
     */
    public boolean bindService(Context context, InnerPrinterCallback serviceCallback) throws InnerPrinterException {
        // Null arguments throw instead of returning false, so callers must catch
        // InnerPrinterException as well as check the result.
        if (context == null || serviceCallback == null) {
            throw new InnerPrinterException("parameter must be not null!");
        }
        Intent intent = new Intent();
        intent.setPackage(PRINTER_PACKAGE);
        intent.setAction("za.co.melsania.genesissystems.control.printers.printerservice.IPrinterService");
        // Binding through the application context ties the connection to the app rather than to
        // the caller's activity. BIND_AUTO_CREATE starts the service if it is not running, and a
        // false return means the system found no matching service or refused the bind.
        return context.getApplicationContext().bindService(intent, serviceCallback, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑设备打印服务
     * @param context 上下文
     * @param serviceCallback 回调（需实现）
     * @throws InnerPrinterException 自定义异常
     */
    public void unBindService(Context context, InnerPrinterCallback serviceCallback) throws InnerPrinterException {
        if (context == null || serviceCallback == null) {
            throw new InnerPrinterException("parameter must be not null!");
        }
        // Must be given the same callback object used in bindService, because the connection is
        // identified by that ServiceConnection on the application context.
        context.getApplicationContext().unbindService(serviceCallback);
    }

}
