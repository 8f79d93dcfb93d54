/*
 * Models SEQUENCE OF as a single named component type that addComponent sets.
 */
package com.syrerio.twg.MIBParser;

public class MibSequenceOf extends MibType
{
	private String componentName;
	private MibType  componentType;

	public MibSequenceOf(MibModule module) {
		super(module);
	}

	/**
	 * Shows only the component name, which prints as null before addComponent is called.
	 */
	public String toString() {
		return new String("Sequence Of:\n     - " + componentName);
	}

	/**
	 * A later call replaces the earlier component rather than adding a second one.
	 */
	public void addComponent(String name, MibType component) {
		componentName = name;
		componentType = component;
	}

	public String getComponentName() { return componentName; }
	public MibType getComponentType() { return componentType; }

	public MibType getActualType() { return (MibType)this; }
	public int getTypeEnum() { return SEQUENCEOF; }
}
