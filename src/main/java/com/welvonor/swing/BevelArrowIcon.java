/*
 * Draws an 11 by 11 pixel triangle filled with the look and feel's shadow color, with beveled
 * edges in its highlight and dark shadow colors.
 */
package com.welvonor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * A beveled triangle pointing up (0) or down (1). A raised arrow is lit on its left edge, a
 * sunken one on its right; pressing swaps the two.
 */
public class BevelArrowIcon implements Icon
{
    public static final int UP = 0;
    public static final int DOWN = 1;

    private int size = 11;
    private int direction;
    private Color edge1;
    private Color edge2;
    private Color fill;

    public BevelArrowIcon(int direction, boolean raised, boolean pressed)
    {
        this.direction = direction;
        // lit is true when exactly one of raised and pressed holds: raised and not pressed, or
        // sunken and pressed.
        boolean lit = raised != pressed;
        Color light = UIManager.getColor("controlLtHighlight");
        Color dark = UIManager.getColor("controlDkShadow");
        // edge1 colours the edge from the left corner to the tip; edge2 colours the other two
        // edges.
        edge1 = lit ? light : dark;
        edge2 = lit ? dark : light;
        fill = UIManager.getColor("controlShadow");
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        int[] xs = { x, x + size / 2, x + size - 1 };
        int bottom = y + size - 1;
        // For UP the base lies on the bottom row and the tip on the top row; DOWN swaps them. With
        // size 11 the tip sits at x + 5 and the right corner at x + 10.
        int[] ys = direction == UP ? new int[] { bottom, y, bottom } : new int[] { y, bottom, y };
        g.setColor(fill);
        g.fillPolygon(xs, ys, 3);
        g.setColor(edge1);
        g.drawLine(xs[0], ys[0], xs[1], ys[1]);
        g.setColor(edge2);
        g.drawLine(xs[1], ys[1], xs[2], ys[2]);
        g.drawLine(xs[2], ys[2], xs[0], ys[0]);
    }

    public int getIconWidth()
    {
        return size;
    }

    public int getIconHeight()
    {
        return size;
    }
}
