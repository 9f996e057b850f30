/*
 * Declares separate local and server handling for an AppTrigger, each returning a boolean.
 */
package za.co.melsania.genesissystems.control.interfaces;

import za.co.melsania.genesissystems.model.AppTrigger;

public interface TriggerHandler
{
    boolean handleLocal(AppTrigger appTrigger);
    boolean handleServer(AppTrigger appTrigger);
}
