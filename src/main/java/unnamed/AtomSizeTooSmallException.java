package unnamed;

public final class AtomSizeTooSmallException implements ParserException {

  /** The type of the atom with the invalid size. */

  public int atomType;

  /** The invalid size. */

  public long atomSize;

  /** The minimum header size for the atom type. */

  public int minHeaderSize;



  /**
   * Kind 0 means the instance was built with atom details. Kind 1 is the no-argument form, which
   * carries none and prints with the inherited toString.
   */
  public final byte kind;

  /**
   * Mind the argument order: minHeaderSize comes before atomSize.
   */
  public AtomSizeTooSmallException(int atomType, int minHeaderSize, long atomSize) {

    this.kind = 0;

    this.atomType = atomType;

    this.atomSize = atomSize;

    this.minHeaderSize = minHeaderSize;

  }



  public AtomSizeTooSmallException() {

    this.kind = 1;

  }



  @Override
  public String toString() {

    switch (kind) {

      case 0:

        return "AtomSizeTooSmall{"

            + "type="

            + TimeConverter.typeToString(atomType)

            + ", size="

            + atomSize

            + ", minHeaderSize="

            + minHeaderSize

            + "}";

      default:

        return super.toString();

    }

  }



}
