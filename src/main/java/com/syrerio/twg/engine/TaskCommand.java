package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Every task command starts parameter 0 with a 4 byte subcommand code, which this reads without
 * knowing the command type.
 */
public class TaskCommand extends Command
{
  // Common task command format:
  //
  // input parameter 0 (variable length):
  //    4 byte task subcommand
  //    n bytes of subcommand data

  private static final int SUBCOMMAND_OFFSET = 0;


  private TaskCommand()
  {
    super( 0L );
  }

  public static int getSubcommandCode( Command cmd )
  {
    try
    {
      return (int) IntelByteBuffer.ReadULONG( cmd.InputParm( 0 ),
                                              SUBCOMMAND_OFFSET );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(4L,"Null pointer exception parsing task subcommand code",e);
      // 0 is returned when parameter 0 is missing.
      return 0;
    }
  }
}
