/*
 * Holds one till registration for a company branch, with its till number, port and scale setting,
 * and supports shallow copies through clone.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class SysTillReg implements Serializable, Cloneable {
    public int RecID;
    public String CO;
    public String Branch;
    public String TillMacID;                      //PK1
    public String TillNo = "";
    public String PortNo;
    public String AttachScale;

    @Override
    public SysTillReg clone () {
        try {
            return (SysTillReg) super.clone();
        } catch ( CloneNotSupportedException e ) {
            ErrorReporter.report();
        }
        return null;
    }


    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysTillReg sysTill = (SysTillReg) o;

        // TillNo starts as empty text, but CO, Branch and TillMacID have no initializer and must
        // be set before comparing or hashing. All four take part, so the same machine ID under
        // another till number is a different registration.
        if ( CO.equals( sysTill.CO ) && Branch.equals( sysTill.Branch ) && TillNo.equals( sysTill.TillNo ) && TillMacID.equals( sysTill.TillMacID ) )
            return true;
        return false;
    }

    @Override
    public int hashCode () {
        int result = CO.hashCode();
        result = 31 * result + Branch.hashCode();
        result = 31 * result + TillNo.hashCode();
        result = 31 * result + TillMacID.hashCode();
        return result;
    }

    @Override
    public String toString () {
        return TillNo;
    }
}
