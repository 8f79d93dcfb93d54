/*
 * Supplies the Korean text for the lstask and runtask commands as a java.util.ListResourceBundle,
 * so a ResourceBundle lookup for a Korean locale ends in getContents, which hands over the static
 * contents table of key/value rows. Each row pairs a dotted key, grouped by prefix into usage,
 * exec error, msg and manpage entries, with a string value built by concatenation. Several values,
 * such as manpage.option.option and manpage.lstask.trailer, hold only one piece of a man page
 * rather than a whole page. Values such as exec.err.ActivationNotFound, manpage.option.wait and
 * manpage.lstask.header carry {0} or {1} placeholders in java.text.MessageFormat syntax, so they
 * read as intended only after formatting with arguments. Under the standard ResourceBundle parent
 * chain, a key missing here is looked up in the parent bundle instead.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Korean resource bundle with the usage messages, error messages and
 * man page text of the lstask and runtask commands.
 */
public class CLITaskBundleNLS_ko extends ListResourceBundle
{
   /**
    * This method accesses the keyword/message pairs
    * in the Message Bundle file.
    *
    * @return The name/string pairs known by the tool.
    */
   public Object[][] getContents()
   {
       // Returns the static contents array itself rather than a copy. ListResourceBundle reads it
       // on the first lookup and copies each row into its own key map, so every key must be a
       // non-null String and every value non-null, or that first load throws NullPointerException.
       // Because the map is built only once, later lookups never call this method again.
       return contents;
   }
   /**
    * The message bundle containing the key/value pairs for usage,
    * error and man page messages.
    * <P>
    * The key should not be translated.
    */
   private static final Object[][] contents = {
       {"usage.err.OnlyOneOperand",
        "\uc0ac\uc6a9\ubc95 \uc624\ub958: \uba85\ub839\uc5d0\uc11c \ub2e8\uc77c \ud53c\uc5f0\uc0b0\uc790\ub9cc \uc0ac\uc6a9\ud569\ub2c8\ub2e4.\n" +
"\uc790\uc138\ud55c \uc815\ubcf4\ub294 --help \uc635\uc158\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624.\n"},
     /*----------------------------------------------------------------------*/
      {"usage.display.lstask",
       "\n" +
"\uc0ac\uc6a9\ubc95: dircli lstask [-h | --help] [-L language]\n" +
"\n" +
"dircli lstask [-L language] [-v] [-p | [-i][-o]]\n" +
"-s subtask\n" +
"[-e ID [-w string |-N list |-f file | [-n] list] [-t type]\n" +
"\n" +
"dircli lstask [-L language] [-v] [-p | [-o] [-i]] [-l]\n" +
"[-f file | [-T] list]]\n" +
"\n" +
"dircli lstask [-L language] [-v] [-E] [-o] [-i]\n" +
"\n" +
"-E | --executable\n" +
"\uc2a4\ucf00\uc904\ud560 \uc218 \uc788\ub294 \ube44\ub300\ud654\uc2dd \ud0dc\uc2a4\ud06c \ub098\uc5f4\n" +
"-e | --exec ID\n" +
"\uc2e4\ud589 ID \uc9c0\uc815\n" +
"-f | --file file\n" +
"\ud30c\uc77c \ub610\ub294 \ud45c\uc900 \uc785\ub825 \ud30c\uc774\ud504\uc5d0\uc11c \uc9c0\uc815\ud55c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c\n" +
"\ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-h | -?\n" +
"\uac04\ub2e8\ud55c \ub3c4\uc6c0\ub9d0 \ub098\uc5f4\n" +
"--help\n" +
"\uc804\uccb4 \ub3c4\uc6c0\ub9d0 \ud45c\uc2dc(man \ud398\uc774\uc9c0\uc640 \ub3d9\uc77c)\n" +
"-i | --id\n" +
"\ud0dc\uc2a4\ud06c \uc774\ub984 \ub2e4\uc74c\uc5d0 \ud0dc\uc2a4\ud06c \uc2a4\ud2b8\ub9c1 ID \ub098\uc5f4\n" +
"-L | --lang language\n" +
"\uba85\ub839\uc744 \uc2e4\ud589\ud560 \ub85c\ucf00\uc77c \uc9c0\uc815\n" +
"-l | --long\n" +
"\uae34 \ud615\uc2dd\uc73c\ub85c \ud0dc\uc2a4\ud06c \uc815\ubcf4 \ud45c\uc2dc\n" +
"-N | --groups list\n" +
"\uc27c\ud45c\ub85c \uad6c\ubd84\ub41c \uadf8\ub8f9 \uc774\ub984\uc774\ub098 ID \ubaa9\ub85d\uc5d0\uc11c \uc9c0\uc815\ud55c \uadf8\ub8f9\uc744\n" +
"\ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-n | --names list\n" +
"\uc27c\ud45c\ub85c \uad6c\ubd84\ub41c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \uc774\ub984\uc774\ub098 ID\uc758 \ubaa9\ub85d\uc5d0\uc11c \uc9c0\uc815\ud55c\n" +
"\uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-o | --oid\n" +
"\uae30\ud0c0 \uc815\ubcf4\uc640 \ud568\uaed8 \uc624\ube0c\uc81d\ud2b8 ID\ub97c \ud45c\uc2dc\ud558\ub3c4\ub85d\n" +
"\uc9c0\uc815\n" +
"-p | --pipe\n" +
"\uc624\ube0c\uc81d\ud2b8 ID\ub9cc\uc744 \ud45c\uc2dc\ud558\ub3c4\ub85d \uc9c0\uc815\n" +
"-s | --subtask subtask\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c ID, \ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1, \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1 \ub610\ub294 \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984\uc744\n" +
"\uc9c0\uc815\ud558\uc5ec \ud0dc\uc2a4\ud06c\ub97c \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-T | --tasks list\n" +
"\uc27c\ud45c\ub85c \uad6c\ubd84\ub41c \ud0dc\uc2a4\ud06c \ubaa9\ub85d\uc744 \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-t | --type type\n" +
"\ud2b9\uc815 \uc720\ud615\uc758 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub9cc\uc744 \uc120\ud0dd\ud558\ub3c4\ub85d \ub300\uc0c1 \n" +
"\uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \ud544\ud130\n" +
"-v | --verbose\n" +
"\ud45c\uc900 \ucd9c\ub825\uc73c\ub85c \uc0c1\uc138 \uba54\uc2dc\uc9c0 \uc4f0\uae30\n" +
"-w | --where string\n" +
"select \ubb38\uc5d0\uc11c \uc9c0\uc815\ud55c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \uc18d\uc131\uc5d0 \ub530\ub77c\n" +
"\uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n"
      },
     /*----------------------------------------------------------------------*/
      {"usage.err.NoSubtask",
       "\uc0ac\uc6a9\ubc95 \uc624\ub958: \uc11c\ube0c\ud0dc\uc2a4\ud06c\uac00 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n" +
"\uc790\uc138\ud55c \uc815\ubcf4\ub294 --help \uc635\uc158\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.option",
       "\n" +
"\uc635\uc158:"
      },
     /*----------------------------------------------------------------------*/
      {"usage.err.InteractSubtaskNoActivations",
       "\uc0ac\uc6a9\ubc95 \uc624\ub958: \ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0 \uc2e4\ud589 ID\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"\uc790\uc138\ud55c \uc815\ubcf4\ub294 --help \uc635\uc158\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.subtask.2",
       "\n" +
"o  \uace0\uc720 \uc791\uc5c5 \uc624\ube0c\uc81d\ud2b8 ID. 16\uc9c4 \ud615\uc2dd\uc73c\ub85c \uc9c0\uc815\ub418\uc5b4\uc57c\n" +
"\ud558\uba70 \ube44\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\ub9cc \uc801\uc6a9 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n" +
"(\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\uc11c \uc791\uc5c5 ID\ub294 0x0\uc785\ub2c8\ub2e4.)\n" +
"o  \uace0\uc720\ud55c \ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1. \uc5ec\uae30\uc5d0\uc11c\ub294 \ub2e4\uc74c \ud615\uc2dd\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4.\n" +
"task_id_string/subtask_id_string.\n" +
"\ud0dc\uc2a4\ud06c ID\ub294 \ubc31\ubd84\uc728 \ubd80\ud638(%)\ub85c \uc2dc\uc791\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
"\uc608\ub97c \ub4e4\uc5b4 %bluelight.ON/ BlueLight_ON\uacfc \uac19\uc2b5\ub2c8\ub2e4. task_id_string\n" +
"\ubc0f subtask_id_string\uc740 \ub3d9\uc77c\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ub3d9\uc77c\ud55c \uacbd\uc6b0 \ubaa8\ub450\n" +
"\uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1. \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uc774 \uace0\uc720\ud558\uc9c0 \uc54a\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uc740 \ubc31\ubd84\uc728 \ubd80\ud638(%)\ub85c \uc2dc\uc791\ud574\uc57c \n" +
"\ud569\ub2c8\ub2e4. \n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984. \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984\uc740 \ub85c\ucf00\uc77c\uc5d0 \ud2b9\uc815\ud558\uba70\n" +
"\uac01 \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0 \uc5c6\uc744 \uc218\ub3c4 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"\n" +
"\uc9c0\uc815\ub41c \uc11c\ube0c\ud0dc\uc2a4\ud06c \uac12\uc744 \uc0ac\uc6a9\ud558\uc5ec \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uace0\uc720\ud558\uac8c \uc2dd\ubcc4\ud560 \uc218 \uc5c6\ub294 \uacbd\uc6b0\n" +
"\uc2e4\ud589 \uc624\ub958\uac00 \ud45c\uc2dc\ub429\ub2c8\ub2e4. verbose \uc635\uc158\uc744 \uc0ac\uc6a9\ud558\uc5ec\n" +
"\uace0\uc720\ud55c \uc11c\ube0c\ud0dc\uc2a4\ud06c ID\ub97c \ub098\uc5f4\ud558\uc2ed\uc2dc\uc624.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.subtask.1",
       "\n" +
"-s | --subtask sub_task\n" +
"\ud2b9\uc815 \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uc9c0\uc815\ud569\ub2c8\ub2e4. sub_task\ub294 \ub2e4\uc74c \uc911 \ud558\ub098\uc5ec\uc57c\n" +
"\ud569\ub2c8\ub2e4."
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.names.1",
       "\n" +
"-n | --names list\n" +
"\ud2b9\uc815 \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc758 \uc2e4\ud589 \uc0c1\ud0dc\ub97c \ud45c\uc2dc\ud560 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c\n" +
"\ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.groups.run.1",
       "\n" +
"-N | --groups list\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uc2e4\ud589\ud558\ub294 \uadf8\ub8f9\uc744 \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.id",
       "\n" +
"-i | --id\n" +
"\uace0\uc720 \ud0dc\uc2a4\ud06c \ub610\ub294 \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uc744 \ub098\uc5f4\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.runtask.header",
       "\n" +
"runtask \uba85\ub839\n" +
"\n" +
"\ubaa9\uc801:\n" +
"runtask - \ube44\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc2e4\ud589\n" +
"\n" +
"\uac1c\uc694:\n" +
"dircli runtask [-h | --help] [-L language]\n" +
"\n" +
"dircli runtask [-L language] [-v] [-t type] [-W seconds]\n" +
"{-a | -w string | -n list | -N list | -f file}\n" +
"<subtask>\n" +
"\n" +
"\uc124\uba85:\n" +
"\ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\ub41c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc5d0\uc11c \ube44\ub300\ud654\uc2dd \ud0dc\uc2a4\ud06c\ub97c \uc2e4\ud589\ud569\ub2c8\ub2e4.\n" +
"\n" +
"\ud53c\uc5f0\uc0b0\uc790:\n" +
"<subtask>\n" +
"\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c\ub294 \ub2e4\uc74c \ud615\uc2dd \uc911 \ud558\ub098\ub97c \uc0ac\uc6a9\ud558\uc5ec \uc9c0\uc815\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"o  \uace0\uc720 \uc791\uc5c5 \uc624\ube0c\uc81d\ud2b8 ID. 16\uc9c4 \ud615\uc2dd\uc73c\ub85c \uc9c0\uc815\ub418\uc5b4\uc57c\n" +
"\ud558\uba70 \ube44\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\ub9cc \uc801\uc6a9 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n" +
"(\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\uc11c \uc791\uc5c5 ID\ub294 0x0\uc785\ub2c8\ub2e4.)\n" +
"o  \uace0\uc720\ud55c \ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1. \uc5ec\uae30\uc5d0\uc11c\ub294 \ub2e4\uc74c \ud615\uc2dd\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4.\n" +
"task_id_string/subtask_id_string.\n" +
"\ud0dc\uc2a4\ud06c ID\ub294 \ubc31\ubd84\uc728 \ubd80\ud638(%)\ub85c \uc2dc\uc791\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
"\uc608\ub97c \ub4e4\uc5b4 %bluelight.ON/ BlueLight_ON\uacfc \uac19\uc2b5\ub2c8\ub2e4. task_id_string\n" +
"\ubc0f subtask_id_string\uc740 \ub3d9\uc77c\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ub3d9\uc77c\ud55c \uacbd\uc6b0 \ubaa8\ub450\n" +
"\uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1. \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uc774 \uace0\uc720\ud558\uc9c0 \uc54a\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uc740 \ubc31\ubd84\uc728 \ubd80\ud638(%)\ub85c \uc2dc\uc791\ud574\uc57c \n" +
"\ud569\ub2c8\ub2e4. \n" +
"o  \uc11c\ube0c\ud14c\uc2a4\ud06c \uc774\ub984. \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984\uc740 \ub85c\ucf00\uc77c\uc5d0 \ud2b9\uc815\ud558\uba70\n" +
"\uac01 \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0 \uc5c6\uc744 \uc218\ub3c4 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"\n" +
"\uc9c0\uc815\ub41c \uc11c\ube0c\ud0dc\uc2a4\ud06c \uac12\uc744 \uc0ac\uc6a9\ud558\uc5ec \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uace0\uc720\ud558\uac8c \uc2dd\ubcc4\ud560 \uc218 \uc5c6\ub294 \uacbd\uc6b0\n" +
"\uc2e4\ud589 \uc624\ub958\uac00 \ud45c\uc2dc\ub429\ub2c8\ub2e4. verbose \uc635\uc158\uc744 \uc0ac\uc6a9\ud558\uc5ec\n" +
"\uace0\uc720\ud55c \uc11c\ube0c\ud0dc\uc2a4\ud06c ID\ub97c \ub098\uc5f4\ud558\uc2ed\uc2dc\uc624.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.oid",
       "\n" +
"-o | --oid\n" +
"\ud0dc\uc2a4\ud06c \ubc0f \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc758 \uc624\ube0c\uc81d\ud2b8 ID\uc640 \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc758 \uc791\uc5c5 ID\ub97c\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4. 0x0\uc758 \uc791\uc5c5 ID\ub294 \ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c\n" +
"\ud45c\uc2dc\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"exec.err.NoActivationsFound",
       "\uc2e4\ud589 \uc624\ub958: \uc2e4\ud589 \ub808\ucf54\ub4dc\ub97c \ub2e4\uc74c \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\uc11c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4: {0}\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.runtask.trailer",
       "\n" +
"\ub098\uac10 \uc0c1\ud0dc:\n" +
"0  = \ud0dc\uc2a4\ud06c\ub97c \uc2dc\uc791\ud569\ub2c8\ub2e4.\n" +
"1  = \uc0ac\uc6a9\ubc95 \uc624\ub958\uac00 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.\n" +
"10 = \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"20 = \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"21 = \uadf8\ub8f9\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"25 = \ubc88\ud638 \ud615\uc2dd\ud654 \uc624\ub958\uac00 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.\n" +
"26 = \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc624\ube0c\uc81d\ud2b8 \uc720\ud615\uc774 \uc9c0\uc815\ub429\ub2c8\ub2e4.\n" +
"50 = \uc11c\ube0c\ud0dc\uc2a4\ud06c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"51 = \uc11c\ube0c\ud0dc\uc2a4\ud06c\uac00 \uace0\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n" +
"52 = \uc11c\ube0c\ud0dc\uc2a4\ud06c\uac00 \ub300\ud654\uc2dd\uc785\ub2c8\ub2e4.\n" +
"53 = \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0 \uc2e4\ud328\ud569\ub2c8\ub2e4. \ud558\ub098 \uc774\uc0c1\uc758 \uc624\ube0c\uc81d\ud2b8\uac00 \uc7a0\uaca8 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"54 = \ud0dc\uc2a4\ud06c \uc2dc\uc791\uc5d0 \uc2e4\ud328\ud569\ub2c8\ub2e4.\n" +
"\n" +
"\uc608:\n" +
"1.  \ub2e4\uc74c \uba85\ub839\uc740 \"websvr\" \uc774\ub984\uc758 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc5d0\uc11c ID \uc2a4\ud2b8\ub9c1\uc774 \"%bluelight_ON\"\uc778\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uc2e4\ud589\ud569\ub2c8\ub2e4.\n" +
"dircli runtask -n websvr %bluelight_ON\n"
      },
     /*----------------------------------------------------------------------*/
      {"msg.RuntaskSuccess",
       "\uc2e4\ud589 ID = {0}\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.execid",
       "\n" +
"-e | --exec ID\n" +
"\uc9c0\uc815\ub41c \uc11c\ube0c\ud0dc\uc2a4\ud06c \ubc0f \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc758 \uc2e4\ud589 \uc0c1\ud0dc\ub97c\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"exec.err.ActivationNotFound",
       "\uc2e4\ud589 \uc624\ub958: {0} \uc2e4\ud589\uc744 \ub2e4\uc74c \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\uc11c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4: {1}\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.all",
       "\n" +
"-a | --all\n" +
"\ubaa8\ub4e0 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc5d0\uc11c \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uc2e4\ud589\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"exec.err.NoValidTargets",
       "\uc2e4\ud589 \uc624\ub958: \uc62c\ubc14\ub978 \ub300\uc0c1\uc774 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"exec.err.RunTaskUnsup",
       "\uc2e4\ud589 \uc624\ub958: \ub2e4\uc74c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4: {0}\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.groups.ls.1",
       "\n" +
"-N | --groups list\n" +
"\ud2b9\uc815 \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc758 \uc2e4\ud589 \uc0c1\ud0dc\ub97c \ud45c\uc2dc\ud560 \uadf8\ub8f9\uc744 \ub300\uc0c1\uc73c\ub85c\n" +
"\uc9c0\uc815\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.tasklist",
       "\n" +
"-T | --tasks list\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c \uc0c1\ud0dc \uc815\ubcf4\ub97c \ud45c\uc2dc\ud560 \ud0dc\uc2a4\ud06c\ub97c \ub300\uc0c1\uc73c\ub85c\n" +
"\uc9c0\uc815\ud569\ub2c8\ub2e4. \ubaa9\ub85d\uc740 \ud0dc\uc2a4\ud06c \uc774\ub984, \uace0\uc720\ud55c \ud0dc\uc2a4\ud06c \uc624\ube0c\uc81d\ud2b8 ID(OID)\n" +
"\ub610\ub294 \uace0\uc720\ud55c \ud0dc\uc2a4\ud06c \uc2a4\ud2b8\ub9c1 ID\uc758 \uc27c\ud45c\ub85c \ubd84\ub9ac\ub41c \ubaa9\ub85d\uc785\ub2c8\ub2e4. \ub2e4\uc74c\uc744\n" +
"\uace0\ub824\ud558\uc2ed\uc2dc\uc624.\n" +
"o  \uc624\ube0c\uc81d\ud2b8 \uac1d\uccb4(OID) \uac12\uc740 16\uc9c4 \ud615\uc2dd\uc73c\ub85c \uc9c0\uc815\ub418\uc5b4\uc57c\n" +
"\ud569\ub2c8\ub2e4.\n" +
"o  \uc774\ub984\uc5d0 \uacf5\ubc31\uc774 \ud3ec\ud568\ub41c \uacbd\uc6b0 \uc774\ub984\uc744 \ub530\uc634\ud45c\ub85c\n" +
"\ubb36\uc73c\uc2ed\uc2dc\uc624. \uc774\ub984\uc5d0 \uc27c\ud45c\uac00 \ud3ec\ud568\ub41c \uacbd\uc6b0 \uc27c\ud45c \uc55e\uc5d0\n" +
"\ubc31\uc2ac\ub798\uc2dc(\\)\ub97c \ubd99\uc774\uc2ed\uc2dc\uc624.\n" +
"o  \uc2a4\ud2b8\ub9c1 ID\ub294 \ubc31\ubd84\uc728 \ubd80\ud638(%)\uac00 \uc55e\uc5d0 \uc640\uc57c \ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"usage.err.SubtaskNotTargeted",
       "\uc0ac\uc6a9\ubc95 \uc624\ub958: \uc9c0\uc815\ub41c \uc624\ube0c\uc81d\ud2b8\uc5d0\uc11c \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"exec.err.RunTaskFailed",
       "\uc2e4\ud589 \uc624\ub958: \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.executable",
       "\n" +
"-E | --executable\n" +
"\uc2a4\ucf00\uc904\uc744 \uc9c0\uc815\ud560 \uc218 \uc788\ub294 \ube44\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4. \uc774\n" +
"\ucd9c\ub825\uc740 runtask \uba85\ub839\uc758 \uc785\ub825\uc774 \ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.wait",
       "\n" +
"-W | --wait seconds\n" +
"\uc2e4\ud589 \uacb0\uacfc\ub97c \ub098\uc5f4\ud558\uae30 \uc804 {0}\uc5d0\uc11c\n" +
"\ub300\uae30\ud558\ub294 \uc2dc\uac04(\ucd08)\uc744 \uc124\uc815\ud569\ub2c8\ub2e4. \uc608\ub97c \ub4e4\uc5b4 15\ucd08\ub85c\n" +
"\uc124\uc815\ud55c \uacbd\uc6b0 {0}\uc5d0\uc11c\ub294 \uacb0\uacfc\ub97c \ub098\uc5f4\ud558\uae30 \uc804\uc5d0 15\ucd08\ub97c\n" +
"\ub300\uae30\ud569\ub2c8\ub2e4. \uc544\uc9c1 \ud0dc\uc2a4\ud06c\ub97c \uc644\ub8cc\ud558\uc9c0 \uc54a\uc740 \uacbd\uc6b0 \uc644\ub8cc \uc5ec\ubd80\uc640\n" +
"\uc0c1\uad00\uc5c6\uc774 \uacb0\uacfc\uac00 \ud45c\uc2dc\ub429\ub2c8\ub2e4. 0\ucd08\ub85c \uc124\uc815\ud55c \uacbd\uc6b0 {0}\uc5d0\uc11c\ub294\n" +
"\uacb0\uacfc\ub97c \ub098\uc5f4\ud558\uae30 \uc804\uc5d0 \ubb34\ud55c\ud788 \ub300\uae30\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"exec.err.SubtaskInteractive",
       "\uc2e4\ud589 \uc624\ub958: \uba85\ub839\ud589\uc5d0\uc11c \ub2e4\uc74c \uc11c\ube0c\ud0dc\uc2a4\ud06c\ub97c \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4: {0}\n"
      },
     /*----------------------------------------------------------------------*/
      {"usage.display.runtask",
       "\n" +
"\uc0ac\uc6a9\ubc95: dircli runtask [-h | --help] [-L language]\n" +
"\n" +
"dircli runtask [-L language] [-v] [-t type] [-W seconds]\n" +
"{-a | -w string | -N list | -f file | -n list}\n" +
"<subtask>\n" +
"\n" +
"-a | --all\n" +
"\ubaa8\ub4e0 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc5d0\uc11c \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc2e4\ud589\n" +
"-f | --file file\n" +
"\ud30c\uc77c\uc774\ub098 \ud45c\uc900 \uc785\ub825 \ud30c\uc774\ud504\uc5d0\uc11c \uc9c0\uc815\ud55c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c\n" +
"\ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-h | -?\n" +
"\uac04\ub2e8\ud55c \ub3c4\uc6c0\ub9d0 \ub098\uc5f4\n" +
"--help\n" +
"\uc804\uccb4 \ub3c4\uc6c0\ub9d0 \ub098\uc5f4(man \ud398\uc774\uc9c0\uc640 \ub3d9\uc77c)\n" +
"-L | --lang language\n" +
"\uba85\ub839\uc744 \uc2e4\ud589\ud560 \ub85c\ucf00\uc77c \uc9c0\uc815\n" +
"-N | --groups list\n" +
"\uc27c\ud45c\ub85c \uad6c\ubd84\ub41c \uadf8\ub8f9 \uc774\ub984 \ub610\ub294 ID\uc758 \ubaa9\ub85d\uc5d0\uc11c \uc9c0\uc815\ud55c\n" +
"\uadf8\ub8f9\uc744 \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-n | --names list\n" +
"\uc27c\ud45c\ub85c \uad6c\ubd84\ub41c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \uc774\ub984\uc774\ub098 ID\uc758 \ubaa9\ub85d\uc5d0\uc11c\n" +
"\uc9c0\uc815\ud55c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"-t | --type type\n" +
"\ud2b9\uc815 \uc720\ud615\uc758 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub9cc\uc744 \uc120\ud0dd\ud558\ub3c4\ub85d \ub300\uc0c1 \n" +
"\uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \ud544\ud130\n" +
"-v | --verbose\n" +
"\ud45c\uc900 \ucd9c\ub825\uc73c\ub85c \uc0c1\uc138 \uba54\uc2dc\uc9c0 \uc4f0\uae30\n" +
"-W | --wait seconds\n" +
"\uc2e4\ud589 \uacb0\uacfc\ub97c \ud45c\uc2dc\ud558\uae30 \uc804\uc5d0 {0}\uc5d0\uc11c \uae30\ub2e4\ub824\uc57c \ud558\ub294\n" +
"\ucd08 \uc218 \uc9c0\uc815\n" +
"-w | --where string\n" +
"select \ubb38\uc5d0\uc11c \uc9c0\uc815\ud55c \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \uc18d\uc131\uc5d0 \ub530\ub77c\n" +
"\uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c \ub300\uc0c1\uc73c\ub85c \uc9c0\uc815\n" +
"<subtask>\n" +
"\uc2e4\ud589\ud560 \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc9c0\uc815\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.lstask.trailer",
       "\n" +
"\ub098\uac10 \uc0c1\ud0dc:\n" +
"0  = \ud0dc\uc2a4\ud06c\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"1  = \uc0ac\uc6a9\ubc95 \uc624\ub958\uac00 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.\n" +
"10 = \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"20 = \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"22 = \ud0dc\uc2a4\ud06c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"25 = \ubc88\ud638 \ud615\uc2dd\ud654 \uc624\ub958\uac00 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.\n" +
"50 = \uc11c\ube0c\ud0dc\uc2a4\ud06c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"51 = \uc11c\ube0c\ud0dc\uc2a4\ud06c\uac00 \uace0\uc720\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n" +
"53 = \uc2e4\ud589 ID\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\n" +
"\n" +
"\uc608:\n" +
"1.  \ub2e4\uc74c \uba85\ub839\uc740 \ubaa8\ub4e0 {0} \ud0dc\uc2a4\ud06c\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"dircli lstask\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4.\n" +
"\n" +
"BladeCenter Assistant/BladeCenter Configuration Manager\n" +
"Inventory\n" +
"Power Management/Shutdown\n" +
"Power Management/Power On\n" +
"... \n" +
"\n" +
"2. \ub2e4\uc74c \uba85\ub839\uc740 \"BladeCenter Assistant/BladeCenter Configuration Manager\"\n" +
"\uc774\ub984\uc758 \ud0dc\uc2a4\ud06c\uc5d0 \ub300\ud55c \ud0dc\uc2a4\ud06c ID\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"dircli lstask -oT \"BladeCenter Assistant/BladeCenter\n" +
"Configuration Manager\"\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4.\n" +
"\n" +
"BladeCenter Assistant/BladeCenter Configuration Manager, 0x3D\n" +
"\n" +
"3. \ub2e4\uc74c \uba85\ub839\uc740 ID\uac00 \"0x40\"\uc778 \ud0dc\uc2a4\ud06c\uc758 \uc815\ubcf4\ub97c long \ud615\uc2dd\uc73c\ub85c\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"dircli lstask -olT 0x40\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4.\n" +
"\n" +
"Power management/ShutDown, 0x40:\n" +
"ST.1.name = Power Management/ShutDown, 0x4A\n" +
"ST.1.targeted = true\n" +
"ST.1.interactive = false\n" +
"ST.1.exec.1.stat = Active\n" +
"ST.1.exec.1.stat.client.0 = '{Sys1, 0x1A}', Pending\n" +
"ST.1.exec.1.stat.client.1 = '{Sys2, 0x2B}', Failed\n" +
"ST.1.exec.2.stat = Complete\n" +
"ST.1.exec.2.stat.client.0 = '{ServerA, 0x5F}', Complete\n" +
"ST.1.exec.2.stat.client.1 = '{ServerB, 0x6B}', Failed\n" +
"\n" +
"\uc774 \uc608\uc5d0\uc11c \ud0dc\uc2a4\ud06c \ubc0f \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984\uc774 \ub3d9\uc77c\ud568\uc5d0 \uc8fc\uc758\ud558\uc2ed\uc2dc\uc624.\n" +
"\n" +
"4. \ub2e4\uc74c \uba85\ub839\uc740 \"%com.ibm.sysmgt.powerapi.ShutDown\"\uc758 \ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uacfc\n" +
"\uad00\ub828\ub41c \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc758 \uc791\uc5c5 \uc2e4\ud589 \uc0c1\ud0dc\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"dircli lstask -os \"%com.ibm.sysmgt.powerapi.ShutDown\"\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4.\n" +
"\n" +
"Power management/ShutDown, 0x4A:\n" +
"ST.targeted = true\n" +
"ST.interactive = false\n" +
"ST.1.exec.1.stat = Active\n" +
"ST.1.exec.1.stat.client.0 = '{Sys1, 0x1A}', Pending\n" +
"ST.1.exec.1.stat.client.1 = '{Sys2, 0x2B}', Failed\n" +
"ST.1.exec.2.stat = Complete\n" +
"ST.1.exec.2.stat.client.0 = '{ServerA, 0x5F}', Complete\n" +
"ST.1.exec.2.stat.client.1 = '{ServerB, 0x6B}', Failed\n" +
"\n" +
"5. \ub2e4\uc74c \uba85\ub839\uc740 \uc791\uc5c5 ID\uac00 \"0x15\" \uc774\uace0 \uc2e4\ud589\uc774 \"1\"\uc778, \uad00\ub828\ub41c \uc791\uc5c5 \uc2e4\ud589 \uc0c1\ud0dc\ub97c\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"dircli lstask -s 0x15 -e 1\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4.\n" +
"\n" +
"ST.1.exec.1.stat = Active\n" +
"ST.1.exec.1.stat.client.0 = Sys1, Pending\n" +
"ST.1.exec.1.stat.client.1 = Sys2, Failed\n" +
"\n" +
"6. \ub2e4\uc74c \uba85\ub839\uc740 \ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1 \"%com.ibm.sysmgt.powerapi.ShutDown/com.\n" +
"ibm.sysmgt.powerapi.PowerOn\" \ubc0f \uc2e4\ud589 \"1\"\uacfc \uc5f0\uad00\ub41c \uc791\uc5c5 \uc2e4\ud589 \uc0c1\ud0dc\ub97c\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4.  \n" +
"\n" +
"dircli lstask -s %com.ibm.sysmgt.powerapi.PowerOn/com.ibm.\n" +
"sysmgt.powerapi.PowerOn -e 1\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4. \n" +
"\n" +
"ST.1.exec.1.stat = Active\n" +
"ST.1.exec.1.stat.client.0 = Sys1, Pending\n" +
"ST.1.exec.1.stat.client.1 = Sys2, Failed\n" +
"\n" +
"\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uacfc \uc11c\ube0c\ud0dc\uc2a4\ud06c ID \uc2a4\ud2b8\ub9c1\uc740 \ub3d9\uc77c\ud568\uc744 \uc720\uc758\ud558\uc2ed\uc2dc\uc624. \n" +
"\uc774 \uba85\ub839\uc740 \uc608 5\uc640 \ub3d9\uc77c\ud55c \uacbd\uacfc\ub97c \uc0dd\uc131\ud569\ub2c8\ub2e4.\n" +
"\n" +
"7. \ub2e4\uc74c \uba85\ub839\uc740 ID \uc2a4\ud2b8\ub9c1\uc774 \"%com.ibm.sysmgt.powerapi.ShutDown\"\uc774\uace0\n" +
"\uc2e4\ud589 ID\uac00 \"1\"\uc774\uace0 \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8 \uc774\ub984\uc774 \"Sys1\"\uc778, \uad00\ub828\ub41c \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0\n" +
"\ud2b9\uc815\ud55c \uc791\uc5c5 \uc2e4\ud589 \uc0c1\ud0dc\ub97c\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"dircli lstask -s \"%com.ibm.sysmgt.powerapi.ShutDown\" -e 1\n" +
"-n Sys1\n" +
"\n" +
"\ucd9c\ub825\uc740 \ub2e4\uc74c\uacfc \uc720\uc0ac\ud569\ub2c8\ub2e4.\n" +
"\n" +
"Sys1, Pending\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.long",
       "\n" +
"-l | --long\n" +
"long \ud615\uc2dd\uc758 \ud0dc\uc2a4\ud06c \ubc0f \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc815\ubcf4\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\ub2e4\uc74c \uc815\ubcf4\uac00 \ud45c\uc2dc\ub429\ub2c8\ub2e4. \n" +
"o  \ud0dc\uc2a4\ud06c \uc774\ub984\n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984\n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c \ub300\uc0c1 \ud50c\ub798\uadf8\n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c \ub300\ud654\uc2dd \ud50c\ub798\uadf8\n" +
"o  \uc11c\ube0c\ud0dc\uc2a4\ud06c \uc2e4\ud589 \uc0c1\ud0dc\n" +
"\n" +
"\uc11c\ube0c\ud0dc\uc2a4\ud06c \uc774\ub984\uc740 \uace0\uc720\ud558\uc9c0 \uc54a\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc2e4\ud589 \uacb0\uacfc\uac00\n" +
"\ub300\ud654\uc2dd \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc5d0 \ud45c\uc2dc\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.option.pipe",
       "\n" +
"-p | --pipe\n" +
"\ud0dc\uc2a4\ud06c \ubc0f \uad00\ub9ac \uc624\ube0c\uc81d\ud2b8\uc758 \uc624\ube0c\uc81d\ud2b8 ID \ubc0f \uc11c\ube0c\ud0dc\uc2a4\ud06c\uc758 \uc791\uc5c5 ID\ub9cc\n" +
"\ub098\uc5f4\ud569\ub2c8\ub2e4.\n"
      },
     /*----------------------------------------------------------------------*/
      {"manpage.lstask.header",
       "\n" +
"lstask \uba85\ub839\n" +
"\n" +
"\ubaa9\uc801:\n" +
"lstask - {0} \ud0dc\uc2a4\ud06c \ub098\uc5f4\n" +
"\n" +
"\uac1c\uc694:\n" +
"dircli lstask [-h | --help] [-L language]\n" +
"\n" +
"dircli lstask [-L language] [-v] [-p | [-i][-o]]\n" +
"-s subtask \n" +
"[-e ID [-t type |-w string |-N list |-f file | [-n] list]]\n" +
"\n" +
"dircli lstask [-L language] [-v] [-p | [-i][-o]] [-l]\n" +
"[-f file | [-T] list]]\n" +
"\n" +
"dircli lstask [-L language] [-v] [-E] [-o] [-i]\n" +
"\n" +
"\uc124\uba85:\n" +
"lstask \uba85\ub839\uc740 {0}\uc5d0 \uc815\uc758\ub41c \ud0dc\uc2a4\ud06c\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"\ud2b9\ubcc4\ud788 \uc9c0\uc815\ub41c \ud0dc\uc2a4\ud06c\uac00 \uc5c6\ub294 \uacbd\uc6b0 lstask \uba85\ub839\uc740\n" +
"\ubaa8\ub4e0 {0} \ud0dc\uc2a4\ud06c\ub97c \ub098\uc5f4\ud569\ub2c8\ub2e4.\n" +
"\n" +
"\ud45c\uc2dc \uc635\uc158\uc774 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc740 \uacbd\uc6b0 \ud0dc\uc2a4\ud06c \uc774\ub984\ub9cc\n" +
"\ud45c\uc2dc\ub429\ub2c8\ub2e4. \ud0dc\uc2a4\ud06c \uc774\ub984\uc774 \uace0\uc720\ud558\uc9c0 \uc54a\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4. -o | --oid\n" +
"\ub610\ub294 -i | --id \uc635\uc158\uc744 \uc0ac\uc6a9\ud558\uc5ec \uace0\uc720 ID\ub97c \ub098\uc5f4\ud558\uc2ed\uc2dc\uc624.\n" +
"\n" +
"\ud53c\uc5f0\uc0b0\uc790:\n" +
"lstask \uba85\ub839\uc740 \uc120\ud0dd\uc801\uc73c\ub85c \ud0dc\uc2a4\ud06c \ubaa9\ub85d\uc744 \ud53c\uc5f0\uc0b0\uc790\ub85c \uc0ac\uc6a9\ud569\ub2c8\ub2e4.\n" +
"\ud0dc\uc2a4\ud06c \ubaa9\ub85d \uc55e\uc5d0\ub294 -T | --tasks \uc635\uc158\uc774 \uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n" +
"\n" +
"\uc635\uc158:"
      }
   }; // end static array contents
} // end CLITaskBundleNLS_ko
