/*
 * Serializable note record whose identity is its APPID, compared without regard to case, together
 * with its LINENO. The other fields do not affect equality, and toString yields the note text.
 */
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


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AppNote appNote = (AppNote) o;
    return APPID.equalsIgnoreCase(appNote.APPID) && Integer.valueOf(LINENO).equals(appNote.LINENO);
  }

  @Override
  public int hashCode() {
    return Objects.hash(caseInsensitiveHash(APPID), LINENO);
  }

  /**
   * Folds each char through upper then lower case, so ids that equalsIgnoreCase treats as equal
   * hash alike; "ab" and "AB" both give 31*97+98 = 3105, and null gives 0.
   */
  private static int caseInsensitiveHash(String s) {
    if (s == null) return 0;
    int h = 0;
    for (int i = 0; i < s.length(); i++) {
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
    }
    return h;
  }

  @NonNull
  @Override
  public String toString() {
    return NOTES;
  }
}
