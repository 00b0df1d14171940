/*
 * Mutable holder for one workflowstate row. The handlers fill it, and HgwDatabaseHandler reads
 * each field into its column. All fields start null and none is validated.
 */
package com.lanbelor.hgw.server.model;

public class HgwModel
{
  private String workflowState;
  /**
   * Written to the Exception_Message column.
   */
  private String ackDetail;
  /**
   * Key for both the lookup and the update's WHERE clause.
   */
  private String workflowId;
  private String workflowTask;
  private String workflowOwner;
  /**
   * Free text stored in EMIS_Ack_Time; the defaults put it in Date.toString() form.
   */
  private String busAckRspTime;
  
  
  public HgwModel()
  {
  }

  
  public String getBusAckRspTime()
  {
    return busAckRspTime;
  }


  public void setBusAckRspTime(String busAckRspTime)
  {
    this.busAckRspTime = busAckRspTime;
  }


  public String getWorkflowOwner()
  {
    return workflowOwner;
  }


  public void setWorkflowOwner(String wfOwner)
  {
    this.workflowOwner = wfOwner;
  }


  public String getWorkflowTask()
  {
    return workflowTask;
  }


  public void setWorkflowTask(String wfTask)
  {
    this.workflowTask = wfTask;
  }


  public String getWorkflowState()
  {
    return workflowState;
  }


  public void setWorkflowState(String wfstate)
  {
    this.workflowState = wfstate;
  }


  public String getAckDetail()
  {
    return ackDetail;
  }


  public void setAckDetail(String ackDetail)
  {
    this.ackDetail = ackDetail;
  }


  public String getWorkflowId()
  {
    return workflowId;
  }

  public void setWorkflowId(String workflowId)
  {
    this.workflowId = workflowId;
  }

}
