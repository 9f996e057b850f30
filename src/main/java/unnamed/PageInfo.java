/*
 * Holds a page's name, description and category, and records in bitField0_ which of them have been
 * set. The static block creates one shared default instance and passes it to zy5.o; newBuilder and
 * the s dispatch both start from that instance.
 */
package unnamed;

import java.util.Objects;

public final class PageInfo extends zy5 {
  private static final PageInfo DEFAULT_INSTANCE;

  static {
    final PageInfo pageInfo = new PageInfo();

    DEFAULT_INSTANCE = pageInfo;
    zy5.o(PageInfo.class, pageInfo);
  }

  private String name_;
  private Category category_;
  private int bitField0_;
  private String description_;

  public PageInfo() {
    // Both strings start empty, so getName returns "" rather than null until setName is called.
    this.name_ = "";
    this.description_ = "";
  }

  public static PageInfoBuilder newBuilder() {
    return (PageInfoBuilder) DEFAULT_INSTANCE.j();
  }

  // method - 1 selects: 2 message info, 3 new instance, 4 new builder, 5 default instance,
  // 6 the value zy5.m gives for this class.
  @Override
  public final Object s(final int method) {
    switch (method - 1) {
      case 2:
        {
          final Object[] objects = new Object[] {"", "", "", ""};
          return new i06(DEFAULT_INSTANCE, "", objects);
        }
      case 3:
        return new PageInfo();
      case 4:
        return new PageInfoBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return zy5.m(PageInfo.class);
      default:
        // Selectors with no case, such as method 1 or 2, give null.
        return null;
    }
  }

  public final String getName() {
    return this.name_;
  }

  public final void setName(final String value) {
    Objects.requireNonNull(value);
    // Each setter sets its own bit: name 1, category 2, description 4. Setting the name and then
    // the description leaves the mask at 5.
    this.bitField0_ |= 1;
    this.name_ = value;
  }

  public final void setCategory(final Category value) {
    this.category_ = value;
    this.bitField0_ |= 2;
  }

  public final void setDescription(final String value) {
    Objects.requireNonNull(value);
    this.bitField0_ |= 4;
    this.description_ = value;
  }
}
