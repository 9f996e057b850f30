/*
 * Holds one named parameter value with display and SQL settings, scoped by company, branch,
 * module, user and user group.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysParameter implements Serializable {
    public int recID;
    public int paramNO;
    public String CO;		                //PK1
    public String Branch;		            //PK1
    public String MODCODE;		            //PK1
    public String USERCODE;                 //PK2
    public String USERGROUP;                //PK2
    public String paramName;
    public String paramValue;
    public String DISPSEQ;
    public String FIELDTYPE;
    public String RUNSQL;
    public String SQLSTRING;

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysParameter that = (SysParameter) o;

        // Identity is paramNO plus all five scope Strings. None of these has an initializer, so
        // all must be non-null here.
        if ( paramNO == that.paramNO && CO.equals( that.CO ) && Branch.equals( that.Branch ) && MODCODE.equals( that.MODCODE ) && USERCODE.equals( that.USERCODE ) && USERGROUP.equals( that.USERGROUP ) )
            return true;
        return false;
    }

    @Override
    public int hashCode () {
        // USERGROUP is left out of the hash but kept in equals. This stays consistent, because
        // objects equal on six fields also match on these five; for example, paramNO 3 starts the
        // result at 3.
        int result = paramNO;
        result = 31 * result + CO.hashCode();
        result = 31 * result + Branch.hashCode();
        result = 31 * result + MODCODE.hashCode();
        result = 31 * result + USERCODE.hashCode();
        return result;
    }
}
