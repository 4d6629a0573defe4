package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.general.FontDrawer;

/**
 * A profile slot button that shows the profile's name.
 */
public class NewProfileButton extends MenuButton
{
    /**
     * Create a button for the given profile slot.
     */
    public NewProfileButton(int slot)
    {
        // Starts from the shared button setup; the name stays "no name" until setName is called.
        loadCommon(MENU_BUTTON_NEW_PROFILE, "no name");
        // both widths grow by 30% of the original width
        float extra = this.width * 0.3f;
        this.width += extra;
        this.press_width += extra;

        // Slots 1 and 2 sit in the left column, 3 and 4 in the right one; any other value keeps
        // the position loadCommon gave.
        switch(slot)
        {
        case(1):
            this.position.set(220f, 117f);
            break;
        case(2):
            this.position.set(220f, 54f);
            break;
        case(3):
            this.position.set(Menu.menu_right_align_value + 580, 117f);
            break;
        case(4):
            this.position.set(Menu.menu_right_align_value + 580, 54f);
            break;
        default:
            break;
        }
    }

    /**
     * Text width is measured at size 20 so it matches the label drawn for this name.
     */
    public void setName(String name_)
    {
        this.name = name_;
        this.text_width = FontDrawer.getStringLength(this.name,20);
    }
}
