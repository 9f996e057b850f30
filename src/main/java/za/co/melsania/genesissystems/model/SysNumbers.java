/*
 * Holds a counter, Number, for one combination of CO, Branch, ModCode and TxTp, with an optional
 * FieldCode. No field has an initializer, so all four key Strings must be set before equals or
 * hashCode is used. The clone method copies every field shallowly; since they are ints and
 * Strings, a copy's counter can change without touching the original.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class SysNumbers implements Serializable, Cloneable {
    public int RecID;
    public int Number;
    public String CO;
    public String Branch;
    public String ModCode;
    public String TxTp;
    public String FieldCode;

    @Override
    public SysNumbers clone () {
        try {
            return (SysNumbers) super.clone();
        } catch ( CloneNotSupportedException e ) {
            ErrorReporter.report();
        }
        return null;
    }

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysNumbers sysNumbers = (SysNumbers) o;

        // FieldCode, Number and RecID are left out, so two counters that differ only in FieldCode
        // are equal and collide as map keys.
        if ( CO.equals( sysNumbers.CO ) && Branch.equals( sysNumbers.Branch ) && ModCode.equals( sysNumbers.ModCode ) && TxTp.equals( sysNumbers.TxTp ) )
            return true;
        return false;
    }

    @Override
    public int hashCode () {
        int result = CO.hashCode();
        result = 31 * result + Branch.hashCode();
        result = 31 * result + ModCode.hashCode();
        result = 31 * result + TxTp.hashCode();
        return result;
    }

    public void setFieldCode ( String FieldCode ) {
        this.FieldCode = FieldCode;
    }

    @Override
    public String toString () {
        final StringBuilder sb = new StringBuilder( "SysNumbers{" );
        sb.append( "RecID=" ).append( RecID );
        sb.append( ", Number=" ).append( Number );
        sb.append( ", CO='" ).append( CO ).append( '\'' );
        sb.append( ", Branch='" ).append( Branch ).append( '\'' );
        sb.append( ", ModCode='" ).append( ModCode ).append( '\'' );
        sb.append( ", TxTp='" ).append( TxTp ).append( '\'' );
        sb.append( ", FieldCode='" ).append( FieldCode ).append( '\'' );
        sb.append( '}' );
        return sb.toString();
    }
}
