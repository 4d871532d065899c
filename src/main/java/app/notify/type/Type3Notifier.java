package app.notify.type;

/**
 * type3: the type2 layouts with the icon only (Type2Notifier collects the large image for type2
 * alone).
 */
public class Type3Notifier extends Type2Notifier {
}
