package com.raldetia.mosantim.sync.execute;

import java.util.Map;

/**
 * 同步任务执行
 */

public interface SyncExecute {
   /**
    * 执行
    */
   void execute(Map<String, String> paramMap, ExecuteState state);

}
