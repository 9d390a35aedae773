/*
 * A mutable holder for one theme's id, name, preview image resource and selection flag;
 * ThemeAdapter reads it to draw a row and flips the flag on a tap. No constructor sets the fields,
 * so a new item starts with id 0, a null name, image 0 and not selected.
 */
package models;

/** One row of the theme list. */
public class ThemeItem {
    private int themeId;
    private String themeName;
    private int themeImage;
    private boolean selected;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(int themeImage) {
        this.themeImage = themeImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
