/*
 * Creates an instance of a release info class by reflection and shows its ten values under fixed
 * labels. The values are either printed to standard output or laid out in a two-column Swing
 * window. Both paths read the same ordered map, which is built anew on each call, so the labels
 * appear in the same order in both.
 */
package com.lanbelor.releaseinfo.mig;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the values of a release info class, one labelled line each, as text on standard output or
 * in a window.
 */
public class JReleaseInfoViewer {

  private final ReleaseInfo info;

  /**
   * The class needs an accessible no-argument constructor, or the reflective call throws. An
   * exception thrown by that constructor reaches the caller wrapped in an
   * InvocationTargetException.
   */
  public JReleaseInfoViewer(Class<? extends ReleaseInfo> releaseInfoClass) throws ReflectiveOperationException {
    info = releaseInfoClass.getDeclaredConstructor().newInstance();
  }

  /**
   * LinkedHashMap keeps insertion order, so the labels come out in the order they are put here.
   * The getters are called again on every call, so the values are not cached.
   */
  private Map<String, Object> values() {
    Map<String, Object> values = new LinkedHashMap<>();
    values.put("Project", info.getProject());
    values.put("Version", info.getVersion());
    values.put("Build number", info.getBuildNumber());
    values.put("Build date", info.getBuildDate());
    values.put("Build time stamp", info.getBuildTimeStamp());
    values.put("Build host", info.getBuildHost());
    values.put("Company", info.getCompany());
    values.put("Copyright", info.getCopyright());
    values.put("Mail", info.getMail());
    values.put("Home", info.getHome());
    return values;
  }

  public void showText() {
    // A null value prints as the text null, because string concatenation converts it.
    values().forEach((label, value) -> System.out.println(label + ": " + value));
  }

  public void showInfo() {
    // Builds and shows the window on the event dispatch thread, as Swing requires, so this method
    // returns before the window appears.
    SwingUtilities.invokeLater(() -> {
      // Zero rows means as many rows as needed in two columns, so each label sits beside its
      // value. Columns are 12 pixels apart and rows 4 pixels apart.
      JPanel panel = new JPanel(new GridLayout(0, 2, 12, 4));
      panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      values().forEach((label, value) -> {
        panel.add(new JLabel(label + ":"));
        // String.valueOf turns a null value into the text null instead of throwing.
        panel.add(new JLabel(String.valueOf(value)));
      });
      JFrame frame = new JFrame(info.getProject() + " " + info.getVersion());
      // Closing the window disposes only this frame and does not call System.exit.
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.add(panel);
      frame.pack();
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
    });
  }
}
