/*
 * Configures a fixed UI panel from its which_panel code; each case sets the size, a centre
 * position and the texture. The constructor stores the code before calling load because load
 * switches on it. A code that matches no case leaves size, position and texture unchanged. Several
 * panels are sized and placed from the screen extent (ui_horizontal_right_aligned + 800 wide by
 * ui_vertical_top_aligned + 480 high), so they fill or frame that area.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Panel;

/**
 * the UiPanel class extends Panel and is used to display some UI elements
 */
public class UiPanel extends Panel {

    public UiPanel(int which_panel){
        this.which_panel = which_panel;
        load();
    }
    private void load(){
        switch (which_panel){
            case UI_PANEL_TOP:
                this.width = 650;
                this.height = 82;
                // Offsets are added to the UserInterface alignment values as they stand when load
                // runs, so later changes to those values do not move an existing panel.
                position.set(UserInterface.ui_horizontal_right_aligned + 475, UserInterface.ui_vertical_top_aligned + 439);
                setTexture(R.drawable.ui_panel_top);
                break;
            case UI_PANEL_STATUS:
                this.width = 600;
                this.height = 60;
                // The centre sits half a width past the right extent, so the whole panel starts
                // just off screen to the right.
                position.set(UserInterface.ui_horizontal_right_aligned + 800 + width / 2, UserInterface.ui_vertical_top_aligned + 400);
                setTexture(R.drawable.ui_panel_status);
                break;
            case UI_PANEL_TASKS_BG:
                this.height = 300;
                this.width = 350;
                position.set(UserInterface.ui_horizontal_center_aligned + 370, UserInterface.ui_vertical_center_aligned + 240);
                setTexture(R.drawable.ui_panel_tasks_bg);
                break;
            case UI_PANEL_PAUSE_BG:
                this.width = UserInterface.ui_horizontal_right_aligned + 800;
                this.height = UserInterface.ui_vertical_top_aligned + 480;
                // Centred at half its own size, this panel spans from 0,0 to the full extent.
                position.set(width / 2, height / 2);
                setTexture(R.drawable.ui_panel_pause_bg);
                break;
            case UI_PANEL_COMMAND_CENTER:
                this.width = 620;
                this.height = 310;
                position.set(UserInterface.ui_horizontal_center_aligned + 315, UserInterface.ui_vertical_center_aligned + 225);
                setTexture(R.drawable.ui_panel_command_center);
                break;
            case UI_PANEL_BOUNDRY_LEFT:
                this.width = UI_BOUNDRY_SIZE;
                this.height = UserInterface.ui_vertical_top_aligned + 480;
                // Centred at minus half its width, the left boundary lies entirely left of x = 0,
                // with its right edge touching it.
                position.set(-width/2, height/2);
                setTexture(R.drawable.ui_boundry_left);
                break;
            case UI_PANEL_BOUNDRY_RIGHT:
                this.width = UI_BOUNDRY_SIZE;
                this.height = UserInterface.ui_vertical_top_aligned + 480;
                // Half a width beyond the right extent places this boundary just outside the right
                // edge.
                position.set(UserInterface.ui_horizontal_right_aligned + 800 + width/2, height/2);
                setTexture(R.drawable.ui_boundry_right);
                break;
            case UI_PANEL_BOUNDRY_TOP:
                this.width = UserInterface.ui_horizontal_right_aligned + 800;
                this.height = UI_BOUNDRY_SIZE;
                // Centred half a height above the top extent, so its lower edge rests on it.
                position.set(width/2, UserInterface.ui_vertical_top_aligned + 480 + height/2);
                setTexture(R.drawable.ui_boundry_top);
                break;
            case UI_PANEL_BOUNDRY_BOTTOM:
                this.width = UserInterface.ui_horizontal_right_aligned + 800;
                this.height = UI_BOUNDRY_SIZE;
                // Centred half a height below y = 0, so its upper edge touches the bottom of the
                // area.
                position.set(width/2, - height/2);
                setTexture(R.drawable.ui_boundry_bottom);
                break;
            case UI_TUTORIAL_BACKGROUND:
                this.width = 650;
                this.height = 350;
                position.set(UserInterface.ui_horizontal_center_aligned + 400, UserInterface.ui_vertical_center_aligned + 220);
                setTextureAndPreserve(R.drawable.menu_bg_3);
                break;
            case UI_TUTORIAL_BACKGROUND_PAPER:
                this.width = 600;
                this.height = 240;
                position.set(UserInterface.ui_horizontal_center_aligned + 400, UserInterface.ui_vertical_center_aligned + 250);
                setTextureAndPreserve(R.drawable.menu_paper_3);
                break;
        }
    }
}
