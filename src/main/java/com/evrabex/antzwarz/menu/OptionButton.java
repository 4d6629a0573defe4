/*
 * Shows one option's current value as the button label and changes it on a press, reading and
 * writing the shared AntwarsApplication.options object. The constructor runs load, which picks a
 * setAs method by which_button to set the label and its text width. handlePress sends a press to
 * the matching change method, which edits the option, saves the options and then calls the same
 * setAs method, so the label always follows the stored value. Game speed and UI scale step left or
 * right between limits checked by leftArrowActive and rightArrowActive, which also decide the
 * arrows drawn; auto-save and in-game ads simply toggle.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.FontDrawer;

/**
 * A menu button that shows and changes one option setting.
 */
public class OptionButton extends MenuButton
{
    public OptionButton(int index_x, int index_y, int which, String s)
    {
        super(index_x, index_y, which, s);
        // load reads which_button, so it has to run after the superclass constructor.
        this.load();
    }

    private void load()
    {
        // A which_button outside these four option cases leaves name and text_width as they were.
        switch(which_button)
        {
        case(OPTION_BUTTON_GAME_SPEED):
            this.setAsGameSpeed();
            break;
        case(OPTION_BUTTON_UI_SCALE):
            this.setAsUiScale();
            break;
        case(OPTION_BUTTON_ENABLE_AUTO_SAVE):
            this.setAsEnableAutoSave();
            break;
        case(OPTION_BUTTON_ENABLE_IN_GAME_ADS):
            this.setAsEnableInGameAds();
            break;
        }
    }

    public void handlePress(float x,float y)
    {
        // Only the x coordinate matters, because it picks the left or right arrow for the stepped
        // options.
        switch(which_button)
        {
        case(OPTION_BUTTON_GAME_SPEED):
            this.changeGameSpeed(x);
            break;
        case(OPTION_BUTTON_UI_SCALE):
            this.changeUiScale(x);
            break;
        case(OPTION_BUTTON_ENABLE_AUTO_SAVE):
            this.changeAutoSave();
            break;
        case(OPTION_BUTTON_ENABLE_IN_GAME_ADS):
            this.changeEnableInGameAds();
            break;
        }
    }

    private void setAsGameSpeed()
    {
        // A game_speed that matches neither constant keeps the previous name, but the text width
        // is still recomputed.
        switch(AntwarsApplication.options.game_speed)
        {
        case(GAME_SPEED_NORMAL):
            this.name = "normal";
            break;
        case(GAME_SPEED_SLOW):
            this.name = "slow";
            break;
        }

        // update text width for the new string.
        this.text_width = FontDrawer.getStringLength(this.name,20);
    }

    private void changeGameSpeed(float x)
    {
        // any_change stays false when the pressed arrow is inactive, so a press at a limit neither
        // saves nor changes the label.
        boolean any_change = false;

        // Presses left of position.x count as the left arrow and all others as the right. For
        // example, with position.x at 300, a press at 215 (the left arrow, drawn at 300 - 85)
        // steps left, and a press at 300 steps right.
        if(x < this.position.x)
        {
            // go left
            if(this.leftArrowActive())
            {
                // A left step happens only while game_speed is above GAME_SPEED_SLOW, and a right
                // step only while it is below GAME_SPEED_NORMAL, so one press cannot move it past
                // either limit.
                AntwarsApplication.options.game_speed--;
                any_change = true;
            }
        }
        else
        {
            // go right
            if(this.rightArrowActive())
            {
                AntwarsApplication.options.game_speed++;
                any_change = true;
            }
        }

        // did we actually make a change?
        if(any_change)
        {
            // save
            AntwarsApplication.options.save();

            // set button appearance
            this.setAsGameSpeed();
        }
    }

    private void setAsUiScale()
    {
        switch(AntwarsApplication.options.ui_scale)
        {
        case(UI_SCALE_SMALL):
            this.name = "small";
            break;
        case(UI_SCALE_NORMAL):
            this.name = "normal";
            break;
        case(UI_SCALE_LARGE):
            this.name = "large";
            break;
        }

        // update text width for the new string.
        this.text_width = FontDrawer.getStringLength(this.name,20);
    }

    private void changeUiScale(float x)
    {
        boolean any_change = false;

        if(x < this.position.x)
        {
            // go left
            if(this.leftArrowActive())
            {
                // ui_scale moves one step per press, kept between UI_SCALE_SMALL and
                // UI_SCALE_LARGE by the same arrow checks.
                AntwarsApplication.options.ui_scale--;
                any_change = true;
            }
        }
        else
        {
            // go right
            if(this.rightArrowActive())
            {
                AntwarsApplication.options.ui_scale++;
                any_change = true;
            }
        }

        // did we actually make a change?
        if(any_change)
        {
            // save
            AntwarsApplication.options.save();

            // set button appearance
            this.setAsUiScale();
        }
    }

    private void setAsEnableAutoSave()
    {
        if(AntwarsApplication.options.auto_save_enabled)
        {
            this.name = "on";
        }
        else
        {
            this.name = "off";
        }

        // update text width for the new string.
        this.text_width = FontDrawer.getStringLength(this.name,20);
    }

    private void changeAutoSave()
    {
        // Toggles need no bounds check: every press flips the flag, saves it and updates the
        // label.
        AntwarsApplication.options.auto_save_enabled = !AntwarsApplication.options.auto_save_enabled;

        // save
        AntwarsApplication.options.save();

        // set button appearance
        this.setAsEnableAutoSave();
    }

    private void setAsEnableInGameAds()
    {
        if(AntwarsApplication.options.show_ads_in_game)
        {
            this.name = "on";
        }
        else
        {
            this.name = "off";
        }

        // update text width for the new string.
        this.text_width = FontDrawer.getStringLength(this.name,20);
    }

    private void changeEnableInGameAds()
    {
        AntwarsApplication.options.show_ads_in_game = !AntwarsApplication.options.show_ads_in_game;

        // save
        AntwarsApplication.options.save();

        // set button appearance
        this.setAsEnableInGameAds();
    }

    @Override
    public void drawAsUiElementWithName(float view_area)
    {
        super.drawAsUiElementWithName(view_area);

        // Each arrow is drawn 85 units to one side of the button at 25 by 25, and only when a step
        // that way is possible. A value at a limit shows one arrow, and the toggle options show
        // none.
        if(this.leftArrowActive())
            this.drawTextureAsUiElement(view_area, left_arrow,position.x-85f,position.y,25f,25f);
        if(this.rightArrowActive())
            this.drawTextureAsUiElement(view_area, right_arrow,position.x+85f,position.y,25f,25f);
    }

    private boolean rightArrowActive()
    {
        boolean result = true;

        // Starts as true so that only a value at or past the upper limit, or a non-stepped option,
        // hides the arrow.
        switch(which_button)
        {
        case(OPTION_BUTTON_GAME_SPEED):
            if(AntwarsApplication.options.game_speed >= GAME_SPEED_NORMAL)
                result = false;
            break;
        case(OPTION_BUTTON_UI_SCALE):
            if(AntwarsApplication.options.ui_scale >= UI_SCALE_LARGE)
                result = false;
            break;
            
        // don't draw the arrows on the other ones
        default:
            result = false;
            break;
        }

        return result;
    }

    private boolean leftArrowActive()
    {
        boolean result = true;

        // Mirrors rightArrowActive, using each option's lower limit.
        switch(which_button)
        {
        case(OPTION_BUTTON_GAME_SPEED):
            if(AntwarsApplication.options.game_speed <= GAME_SPEED_SLOW)
                result = false;
            break;
        case(OPTION_BUTTON_UI_SCALE):
            if(AntwarsApplication.options.ui_scale <= UI_SCALE_SMALL)
                result = false;
            break;

        // don't draw the arrows on the other ones
        default:
            result = false;
            break;
        }

        return result;
    }

    @Override
    public void drawAsUiElementShiftedWithName(float view_area, float x, float y)
    {
        super.drawAsUiElementShiftedWithName(view_area,x,y);

        // The same arrows as the unshifted draw, moved by the x and y offset.
        if(this.leftArrowActive())
            this.drawTextureAsUiElement(view_area, left_arrow,position.x-85f+x,position.y+y,25f,25f);
        if(this.rightArrowActive())
            this.drawTextureAsUiElement(view_area, right_arrow,position.x+85f+x,position.y+y,25f,25f);
    }
}
