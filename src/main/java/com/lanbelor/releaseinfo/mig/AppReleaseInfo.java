/*
 * Supplies fixed release metadata for the MiG project by overriding ReleaseInfo getters with
 * static constants, and offers a command-line entry that shows it. main passes the class itself to
 * JReleaseInfoViewer, which reads the values from it.
 */
package com.lanbelor.releaseinfo.mig;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * The build date is fixed as a millisecond constant, separate from the text timestamp below.
   */
  private static Date buildDate = new Date(1762858530058L);
  @Override
  public Date getBuildDate()       { return buildDate;                       }

  private static String project = "MiG";
  @Override
  public String getProject()       { return project;                         }

  private static String buildTimeStamp = "2025-11-11T10:55:21Z";
  @Override
  public String getBuildTimeStamp() { return buildTimeStamp;                 }

  private static String copyright = "Vendor GmbH.";
  @Override
  public String getCopyright()     { return copyright;                       }

  private static String mail = "office@vendor.example";
  @Override
  public String getMail()          { return mail;                            }

  private static String version = "6.0.0";
  @Override
  public String getVersion()       { return version;                         }

  private static String company = "Vendor GmbH.";
  @Override
  public String getCompany()       { return company;                         }

  private static String buildHost = "build-host.example 203.0.113.10";
  @Override
  public String getBuildHost()     { return buildHost;                       }

  private static String buildNumber = "18";
  @Override
  public String getBuildNumber()   { return buildNumber;                     }

  private static String home = "http://www.vendor.example";
  @Override
  public String getHome()          { return home;                            }

  // shows the release info, as text with -t
  public static void main(String args[]) throws Exception {
    // Only an exact "-t" first argument selects the text output; no arguments or anything else
    // opens the showInfo view.
    if (args.length == 0 || !args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
  }
}
