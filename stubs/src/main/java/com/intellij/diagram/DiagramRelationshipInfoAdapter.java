// Stand-in for the host's diagram plug-in: DiagramRelationshipInfoAdapter, a relationship with its line, arrows and labels.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

import java.awt.Shape;

public class DiagramRelationshipInfoAdapter implements DiagramRelationshipInfo {
  private final String name;
  private final DiagramLineType lineType;
  private final int width;
  private final Shape sourceArrow;
  private final Shape targetArrow;
  private final String label;
  private final String upperCenterLabel;
  private final String fromLabel;
  private final String upperSourceLabel;
  private final String toLabel;
  private final String upperTargetLabel;

  public DiagramRelationshipInfoAdapter(String name, DiagramLineType lineType, int width, Shape sourceArrow, Shape targetArrow,
                                        String label, String upperCenterLabel, String fromLabel, String upperSourceLabel,
                                        String toLabel, String upperTargetLabel) {
    this.name = name;
    this.lineType = lineType;
    this.width = width;
    this.sourceArrow = sourceArrow;
    this.targetArrow = targetArrow;
    this.label = label;
    this.upperCenterLabel = upperCenterLabel;
    this.fromLabel = fromLabel;
    this.upperSourceLabel = upperSourceLabel;
    this.toLabel = toLabel;
    this.upperTargetLabel = upperTargetLabel;
  }

  @Override
  public String getName() { return name; }

  @Override
  public DiagramLineType getLineType() { return lineType; }

  public int getWidth() { return width; }

  public Shape getTargetArrow() { return targetArrow; }

  @Override
  public String toString() { return name; }
}
