package app.resources;

@SuppressWarnings("unused")
public final class LayoutIds {
  public static final int directory_chooser;

  // Assigned here so this id is not a compile-time constant.
  static {
    // Sole assignment; 2131558406 is 0x7F0D0006, read at run time.
    directory_chooser = 2131558406;
  }
}
