package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.control.CommandDispatcher;

public final class CommandDispatchCallable implements Callable {
    public final byte command;
    public final CommandDispatcher dispatcher;

    public CommandDispatchCallable(CommandDispatcher commandDispatcher, byte b) {
        this.command = b;
        this.dispatcher = commandDispatcher;
    }

    @Override
    public final Object call() {
        CommandDispatcher commandDispatcher = this.dispatcher;
        // Bytes 0 to 4 each map to one task; the switch compares the byte as an int.
        switch (this.command) {
            case 0:
                return CommandDispatcher.triggerTask(commandDispatcher);
            case 1:
                return CommandDispatcher.reTemplateTask(commandDispatcher);
            case 2:
                return CommandDispatcher.reSetupTask(commandDispatcher);
            case 3:
                return CommandDispatcher.updateTokensTask(commandDispatcher);
            case 4:
                return CommandDispatcher.updateGenChatShopTask(commandDispatcher);
            // Catches 5 and every other byte, negatives included, so an unlisted command
            // retriggers instead of failing.
            default:
                return CommandDispatcher.reTriggerTask(commandDispatcher);
        }
    }
}
