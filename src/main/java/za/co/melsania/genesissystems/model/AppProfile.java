/*
 * Serializable profile record whose identity is the trio AppID, S2SCODE and ServerCode. Its
 * toString builds a display label from whichever of Name, Account and S2SCODE are filled.
 */
package za.co.melsania.genesissystems.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

import unnamed.StringBuilderUtils;

public class AppProfile implements Serializable {

  public String AppID = "";
  public String CO = "";
  public String BRANCH = "";
  public String S2SCODE = "";
  public String PROFILE_GROUP = "";
  public String ServerCode = "";
  public String Account = "";
  public String ServerHost = "";
  public String ServerProtocol = "";
  public String Name = "";
  public String Primary_DB_HOST = "";
  public String Primary_DB_PORT = "";
  public String Primary_DB_USER = "";
  public String Primary_DB_PWD = "";
  public String Primary_DB_NAME = "";
  public String DTODATE = "";
  public String DTOTIME = "";
  public String DTOUSER = "";

  public String TEMPLATE_CO = "";
  public String TEMPLATE_BRANCH = "";

  public String LINK_SESSION = "";

  public int RecID =0;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AppProfile that = (AppProfile) o;
    return  Objects.equals(AppID, that.AppID) && Objects.equals(S2SCODE, that.S2SCODE) && Objects.equals(ServerCode, that.ServerCode);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, with the same null handling, so equal
    // profiles share a hash.
    int result = AppID != null ? AppID.hashCode() : 0;
    result = 31 * result + (S2SCODE != null ? S2SCODE.hashCode() : 0);
    result = 31 * result + (ServerCode != null ? ServerCode.hashCode() : 0);
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder val = new StringBuilder();
    // The branches are tried in order, so Account wins over S2SCODE as the prefix: Name "Main"
    // with Account "" and S2SCODE "S1" gives "S1 - Main". Name, Account and S2SCODE must be
    // non-null, because isEmpty is called on them.
    if(!this.Name.isEmpty() && !this.Account.isEmpty()){
      return this.Account+" - "+this.Name;
    }else if(!this.Name.isEmpty() && !this.S2SCODE.isEmpty()){
      return this.S2SCODE+" - "+ this.Name;
    }else if(!this.Name.isEmpty()){
      return this.Name;
    }else if(!this.Account.isEmpty()){
      // This is reached only when Name is empty and Account is not; the label is built through
      // StringBuilderUtils.append with the empty builder val.
      return StringBuilderUtils.append(this.Account,  " - Genesis",val);
    }
    return "Genesis";
  }
}
