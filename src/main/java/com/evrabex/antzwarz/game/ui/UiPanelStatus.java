package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.AntwarsApplication;

/**
 * extends UiPanel
 */
public class UiPanelStatus extends UiPanel {

    /** the message which is currently displayed */
    public String message;
    /** 1 = idle, 2 = displaying a message */
    public int status = UI_ELEMENT_INACTIVE;
    /** the lifetime of the current message */
    private float life;
    /** the speed which is used to display the messages */
    private float velocity = (float) width / STATUS_MOVE_TIME;


    public UiPanelStatus(int which_panel) {
        super(which_panel);
    }

    /** sets a new status message and restart the displaying of the panel */
    public void set(String message){
        this.status = UI_ELEMENT_ACTIVE;
        this.message = message;
        this.life = 0;
    }

    @Override
    public void drawAsUiElement(float ui_factor) {
        if(!Game.game.isPaused()){
            life += AntwarsApplication.last_gameloop_ratio;
            if(life < STATUS_MOVE_TIME){
                // Slides left during the first move phase, holds for STATUS_DISPLAY_TIME, then
                // slides back right for the same length.
                position.x -= velocity * AntwarsApplication.last_gameloop_ratio;
            } else {
                if(!(life < STATUS_MOVE_TIME + STATUS_DISPLAY_TIME)){
                    if(life < STATUS_MOVE_TIME + STATUS_DISPLAY_TIME + STATUS_MOVE_TIME){
                        position.x += velocity * AntwarsApplication.last_gameloop_ratio;
                    } else {
                        status = UI_ELEMENT_INACTIVE;
                        // Snaps back to the hidden start position so float drift does not build up
                        // between messages.
                        position.set(UserInterface.ui_horizontal_right_aligned + 800 + width / 2, UserInterface.ui_vertical_top_aligned + 400);
                    }
                }
            }
        }
        super.drawAsUiElement(ui_factor);
    }
}
