/*
 * Holds CO, BRANCH and CAGECODE with a description, CAGETYPE, NETPRINTER and audit text, all
 * defaulting to empty. Equality is identity, and clone gives a shallow copy.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKCageMst implements Serializable, Cloneable
{
    public int    RecID;
    public String CO           = "";
    public String BRANCH       = "";
    public String CAGECODE     = "";
    public String DESCRIPTION  = "";
    public String CAGETYPE     = "";
    public String NETPRINTER   = "";
    public String DTODate      = "";
    public String DTOTime      = "";
    public String DTOUser      = "";
    public String DTOMacID     = "";


    /**
     * Returns null after ErrorReporter.report on a refused clone.
     */
    @Override
    public STKCageMst clone()
    {
        try
        {
            return (STKCageMst) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }
}
