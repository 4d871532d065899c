/*
 * Six fixed values; BackupClickListener sends BACKUP's name() as the "type" intent extra.
 */
package app.constants;

public enum DrawerItem {
    RECORDING, SETTING, MOBILE_LOCATOR, BACKUP, MORE, FAQ
}
