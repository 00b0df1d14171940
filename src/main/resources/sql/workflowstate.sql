-- The workflow states that business acknowledgements update (HgwDatabaseHandler).
CREATE TABLE IF NOT EXISTS workflowstate (
  Workflow_Id VARCHAR(64) NOT NULL PRIMARY KEY,
  Workflow_Task VARCHAR(64),
  Workflow_Owner VARCHAR(64),
  Workflow_State VARCHAR(64),
  Exception_Message TEXT,
  EMIS_Ack_Time VARCHAR(64),
  Epoch_Time VARCHAR(20)
);
