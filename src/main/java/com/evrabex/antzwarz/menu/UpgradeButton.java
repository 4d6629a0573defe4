/*
 * Displays one upgrade slot as a 40 by 40 icon with a 50 by 50 press area, placed by its index
 * along two staggered rows. The constructor takes the icon, optional overlay and type from the
 * given Upgrade, or a no-upgrade icon when it is null. The draw override then sizes and layers
 * them.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.player.Upgrade;

/**
 * A button showing one upgrade slot.
 */
public class UpgradeButton extends MenuButton
{
    private Texture extra;
    /**
     * Static Upgrade instances for locked and empty slots, shared by all buttons.
     */
    public static Upgrade locked = new Upgrade(UPGRADE_LOCKED);
    public static Upgrade no_upgrade = new Upgrade(UPGRADE_BUTTON_NONE);
    
    public int index;
    
    public UpgradeButton(int index, Upgrade upgrade)
    {
        this.extra = null;
        this.width = 40;
        this.height = 40;

        this.press_width = 50;
        this.press_height = 50;

        this.index = index;

        if(upgrade == null)
        {
            // no upgrade
            this.texture = getTexture(R.drawable.no_upgrade);
            this.which_button = UPGRADE_BUTTON_NONE;
        }
        else
        {
            this.texture = upgrade.texture;
            this.extra = upgrade.extra_texture;
            this.which_button = upgrade.which;
        }
               
        float inc_x = (float)index;
        // Slots are spread over 500 units in steps of 500/11. For example, index 3 lands 150 +
        // 136.4 past menu_center_align_value at y 100 because it is odd, and index 4 lands 150 +
        // 181.8 past it at y 157.
        this.position.set(150 + Menu.menu_center_align_value + (500*(inc_x/11)), ((index % 2) == 0) ? 157 : 100);
    }

    @Override
    public void drawAsUiElementShiftedWithName(float view_area, float x, float y)
    {
        // Locked slots skip the preDraw and postDraw pair around the drawing.
        if(this.which_button != UPGRADE_LOCKED)
            this.preDraw();

        int w = this.width;
        int h = this.height;
        
        // Integer halving turns the 40-unit width into 20 for these upgrades, or the height into
        // 20 for tunnels.
        switch(this.which_button)
        {
        case(UPGRADE_IMPROVED_QUEENS):
        case(UPGRADE_IMPROVED_SUPER_ANTS):
        case(UPGRADE_IMPROVED_QUEENS_2):
        case(UPGRADE_IMPROVED_STATUES):
            w /= 2;
            break;
        case(UPGRADE_IMPROVED_TUNNELS):
            h /= 2;
            break;
        }
        
        this.drawTextureAsUiElement(view_area,this.texture,this.position.x+x,this.position.y+y,w,h);
        // The overlay uses the full width but the possibly halved height.
        if(this.extra != null)
            this.drawTextureAsUiElement(view_area,this.extra,this.position.x+x,this.position.y+y,this.width,h);

        if(this.which_button != UPGRADE_LOCKED)
            this.postDraw();
    }
}
