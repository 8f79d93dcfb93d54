/*
 * Contract for an item a marquee can draw: its width, painting within a given size with or without
 * a given color, and a text for accessibility.
 */
package com.syrerio.twg.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public interface MarqueeReadyComponent
{
  public abstract int getWidth();

  public abstract void paint(Graphics paramGraphics, Dimension paramDimension);

  public abstract void paint(Graphics paramGraphics, Dimension paramDimension, Color paramColor);

  public abstract String getAccessibleText();
}
