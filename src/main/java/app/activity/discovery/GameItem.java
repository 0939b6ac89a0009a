/*
 * Plain mutable record; every String field stays null until assigned.
 */
package app.activity.discovery;

/**
 * One entry of the stored more-games list.
 */
public class GameItem {
    public String name;
    public String pathImage;
    public String packageName;
    public String stateInstall;
    public boolean isLive;
}
