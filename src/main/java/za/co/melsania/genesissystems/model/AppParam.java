/*
 * Serializable parameter record identified by CO, MOD and ParamNo together. equals and hashCode
 * use exactly these fields, null-safely through Objects, so two records that differ only in
 * ParamValue or another field count as the same parameter in sets and maps. toString shows
 * ParamName.
 */
package za.co.melsania.genesissystems.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class AppParam implements Serializable {
  public String CO="";
  public String MOD="";
  public int ParamNo=0;
  public String ParamName="";
  public String ParamValue="";
  public String FieldType="";
  public String FieldDetails="";

  public String DTODate="";
  public String DTOTime="";
  public String DTOUser="";

  public String IsSystem ="";
  public int RecID=0;


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AppParam appParam = (AppParam) o;
    return ParamNo == appParam.ParamNo && Objects.equals(CO, appParam.CO) && Objects.equals(MOD, appParam.MOD);
  }

  @Override
  public int hashCode() {
    return Objects.hash(CO, MOD, ParamNo);
  }

  @NonNull
  @Override
  public String toString() {
    return ParamName;
  }
}
