package com.qo.android.filemanager;

import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.ProgramStart;

/** The file manager's list as the file manager's tests walk it. */
abstract class FileListSteps {

  ProgramStart.Host host;

  QuickofficeFileManager fm() {
    return (QuickofficeFileManager) host.top();
  }

  /** The names the list shows, in order. */
  List<String> names() {
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      names.add(((File) list.getAdapter().getItem(i)).getName());
    }
    return names;
  }

  void tap(String name) {
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    list.performItemClick(null, names().indexOf(name), 0);
    host.follow(500);
  }
}
