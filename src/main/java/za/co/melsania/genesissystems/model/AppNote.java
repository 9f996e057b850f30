package za.co.melsania.genesissystems.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class AppNote implements Serializable {
  public String APPID="";
  public int LINENO=0;
  public String VERSION="";
  public String NOTES="";
  public String TYPE="";
  public String STATUS="";

  public int RecID=0;
  public boolean CHECKED=false;


  /**
   * Equal when APPID matches ignoring case and LINENO matches. VERSION, NOTES, TYPE, STATUS, RecID
   * and CHECKED do not count.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AppNote appNote = (AppNote) o;
    return APPID.equalsIgnoreCase(appNote.APPID) && Integer.valueOf(LINENO).equals(appNote.LINENO);
  }

  @Override
  public int hashCode() {
    return Objects.hash(APPID, LINENO);
  }

  @NonNull
  @Override
  public String toString() {
    // Displays the note text.
    return NOTES;
  }
}
